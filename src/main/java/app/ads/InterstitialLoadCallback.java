package app.ads;

import adevents.LoadFailure;
import adload.LoadCallback;
import app.ads.interstitial.InterstitialAds;
import fullscreen.InterstitialHandle;

/**
 * Keeps InterstitialAds.loadedInterstitial on the latest loaded ad. A failed load sets it to null
 * so an older ad is not shown.
 */
public final class InterstitialLoadCallback extends LoadCallback {
    @Override
    public final void onLoadFailed(LoadFailure loadError) {
        InterstitialAds.loadedInterstitial = null;
    }

    @Override
    public final void onLoaded(Object obj) {
        InterstitialAds.loadedInterstitial = (InterstitialHandle) obj;
    }
}
