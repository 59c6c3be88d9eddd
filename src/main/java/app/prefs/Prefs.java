package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.ads.AdRequest;

import app.ads.interstitial.InterstitialAds;

/**
 * The ad preferences under the consent handlers' names (AdsConsentCallback, AdInitListener,
 * ConsentStatusHandler); the preferences themselves are InterstitialAds'.
 */
public final class Prefs {
    private Prefs() {
    }

    public static SharedPreferences defaultPrefs(Context context) {
        return InterstitialAds.getAdPreferences(context);
    }

    /** PERSONALIZED, NON_PERSONALIZED or UNKNOWN. */
    public static void saveStatus(Context context, String status) {
        InterstitialAds.setPersonalizationStatus(context, status);
    }

    public static String readStatus(Context context) {
        return InterstitialAds.getPersonalizationStatus(context);
    }

    /** "true" / "false": whether the user allows ads. */
    public static void saveFlag(Context context, String flag) {
        InterstitialAds.saveUmpConsentResult(context, flag);
    }

    /** Whether an interstitial may be loaded: no ad-click ban and no interstitial click in ten minutes. */
    public static boolean parseFlag(SharedPreferences prefs) {
        return System.currentTimeMillis() >= prefs.getLong("BAN_TIMESTAMP", 0L)
                && InterstitialAds.hasTenMinutesElapsed(prefs.getLong("LAST_INTERSTITIAL_CLICK", 0L));
    }

    /** Keeps the ad request and loads the interstitial with it when allowed. */
    public static void saveRequest(Context context, AdRequest request, boolean load) {
        InterstitialAds.maybeLoadInterstitial(context, request, load);
    }
}
