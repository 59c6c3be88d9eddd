/*
 * Keeps InterstitialAds.loadedInterstitial in step with the latest load result: a failure clears
 * it, and a success stores the ad and resets the shared click flag.
 */
package app.ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import app.ads.interstitial.InterstitialAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    @Override
    public final void onAdFailedToLoad(LoadAdError loadError) {
        InterstitialAds.loadedInterstitial = null;
    }

    @Override
    public final void onAdLoaded(InterstitialAd obj) {
        onLoaded(obj);
    }

    public final void onLoaded(Object obj) {
        // The cast throws if onLoaded is given anything but an InterstitialAd.
        InterstitialAds.loadedInterstitial = (InterstitialAd) obj;
        // A new ad: its click is counted again (AdEventHandler).
        InterstitialAds.initialized = false;
    }
}
