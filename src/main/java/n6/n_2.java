package n6;

import android.content.Context;
import android.content.SharedPreferences;

import com.qualedex.video.audio.remover.adutils.OpenAdsManager;

import app.ads.interstitial.InterstitialAds;

/**
 * The app's own functions under this name (Kotlin's Intrinsics calls that share the name are
 * pointed at kotlin.jvm.internal.Intrinsics by their callers).
 */
public final class n_2 {
    private n_2() {
    }

    /** The ad preferences, where the remote-config values are kept. */
    public static SharedPreferences A(Context context) {
        // These are the same preferences InterstitialAds uses, and the tests read fetch_delay and
        // open_ads_interval from them.
        return InterstitialAds.getAdPreferences(context);
    }

    /** An app-open ad started showing (kind 0): its time is kept for common.Checks.shouldSkipAppOpenAd. */
    public static void O(int kind, Object target) {
        // Other kinds are ignored. For kind 0, target must be an OpenAdsManager or the cast
        // throws.
        if (kind == 0) {
            OpenAdsManager manager = (OpenAdsManager) target;
            manager.lastAdShownTime = System.currentTimeMillis();
            // The time is kept both in memory and in the prefs, so it survives a process restart.
            A(manager).edit().putLong("LAST_OPEN_AD_SHOWN", manager.lastAdShownTime).apply();
        }
    }
}
