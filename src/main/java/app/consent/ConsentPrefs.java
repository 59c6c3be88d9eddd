package app.consent;

import android.content.Context;

import app.ads.interstitial.InterstitialAds;

/** The ad preferences under DispatchLambda's names; the preferences themselves are InterstitialAds'. */
public final class ConsentPrefs {
    private ConsentPrefs() {
    }

    /** "true" / "false": whether the user allows ads. */
    public static void setFlag(Context context, String flag) {
        InterstitialAds.saveUmpConsentResult(context, flag);
    }

    /** PERSONALIZED, NON_PERSONALIZED or UNKNOWN. */
    public static void setStatus(Context context, String status) {
        InterstitialAds.setPersonalizationStatus(context, status);
    }

    public static String getStatus(Context context) {
        return InterstitialAds.getPersonalizationStatus(context);
    }
}
