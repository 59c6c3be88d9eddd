package prefs;

import android.content.Context;

import app.ads.interstitial.InterstitialAds;

/** The ad preferences under BannerAdController's names; the preferences themselves are InterstitialAds'. */
public final class ConsentPrefs {
    private ConsentPrefs() {
    }

    /** Ads may show while no ad-click ban (InterstitialAds.registerAdClick) is running. */
    public static boolean isAdsAllowed(Context context) {
        return InterstitialAds.isBanExpired(context);
    }

    /** The "ads allowed" flag: "true" loads ads even when the consent information says no. */
    public static String getOverride(Context context) {
        return InterstitialAds.getUmpConsentStatus(context);
    }

    public static String getConsentStatus(Context context) {
        return InterstitialAds.getPersonalizationStatus(context);
    }
}
