package prefs;

import android.content.Context;

import app.ads.interstitial.InterstitialAds;

/** The consent part of the ad preferences under AdStatusHandler's names (see InterstitialAds). */
public final class AdPrefs {
    private AdPrefs() {
    }

    /** "true" / "false": whether the user allows ads. */
    public static void setConsentFlag(Context context, String flag) {
        InterstitialAds.saveUmpConsentResult(context, flag);
    }

    /** PERSONALIZED, NON_PERSONALIZED or UNKNOWN. */
    public static void setConsentStatus(Context context, String status) {
        InterstitialAds.setPersonalizationStatus(context, status);
    }

    public static String getConsentStatus(Context context) {
        return InterstitialAds.getPersonalizationStatus(context);
    }
}
