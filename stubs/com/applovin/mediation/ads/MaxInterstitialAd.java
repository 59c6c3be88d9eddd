// Stand-in for the AppLovin SDK (com.applovin:applovin-sdk). Maven Central serves the SDK, but not the
// Play-services libraries it depends on (play-services-ads-identifier, play-services-appset), and no ad
// server can be reached here.
// A MAX interstitial (see MaxFullscreenAd).
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdFormat;

public class MaxInterstitialAd extends MaxFullscreenAd {
    public MaxInterstitialAd(String adUnitId, Activity activity) {
        super(adUnitId, MaxAdFormat.INTERSTITIAL, activity);
    }
}
