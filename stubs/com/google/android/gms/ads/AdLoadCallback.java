// Stand-in for Google Mobile Ads (play-services-ads, not served here): base of the full-screen ads'
// load callbacks.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdLoaded(AdT ad) {
    }
}
