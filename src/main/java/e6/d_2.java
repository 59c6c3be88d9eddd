package e6;

import android.content.Context;
import android.content.SharedPreferences;

import app.ads.interstitial.InterstitialAds;

/** The consent part of the ad preferences as ConsentUpdateListener calls it (see InterstitialAds). */
public final class d_2 {
    /**
     * There are no instances; the class offers static calls only.
     */
    private d_2() {
    }

    /**
     * This is the same preferences file InterstitialAds uses, not a separate one.
     */
    public static SharedPreferences m(Context context) {
        return InterstitialAds.getAdPreferences(context);
    }

    /** The stored consent status: PERSONALIZED, NON_PERSONALIZED or UNKNOWN. */
    public static String r(Context context) {
        return InterstitialAds.getPersonalizationStatus(context);
    }

    /**
     * The status is stored through InterstitialAds, the same place r reads from.
     */
    public static void D(Context context, String status) {
        InterstitialAds.setPersonalizationStatus(context, status);
    }
}
