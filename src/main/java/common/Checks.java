package common;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.concurrent.TimeUnit;

import app.ads.interstitial.InterstitialAds;
import app.util.AppUtils;

/**
 * The app-open ad's gate (the remote-config values RemoteConfigFetchListener keeps in the ad
 * preferences). Kotlin's Intrinsics calls that share this name are pointed at
 * kotlin.jvm.internal.Intrinsics by their callers.
 */
public final class Checks {
    private Checks() {
    }

    /**
     * No app-open ad for a pro user, while remote config turns them off ("open_ads"), or within
     * "open_ads_interval" hours of the last one shown.
     */
    public static boolean shouldSkipAppOpenAd(Context context) {
        // true means skip. No ad is shown to a user for whom AppUtils.isAllowed is true.
        if (AppUtils.isAllowed(context)) {
            return true;
        }
        SharedPreferences prefs = InterstitialAds.getAdPreferences(context);
        if (!prefs.getBoolean("open_ads", true)) {
            return true;
        }
        // The default interval is 4 hours, which is 14,400,000 ms. A missing LAST_OPEN_AD_SHOWN
        // counts as 0, so the wait has passed. A stored time in the future keeps skipping until
        // the clock passes it.
        long interval = TimeUnit.HOURS.toMillis(prefs.getLong("open_ads_interval", 4L));
        return System.currentTimeMillis() - prefs.getLong("LAST_OPEN_AD_SHOWN", 0L) < interval;
    }

    public static void onAppOpenAdSkipped(Context context) {
        Log.d("OpenAdsManager", "app-open ad skipped");
    }
}
