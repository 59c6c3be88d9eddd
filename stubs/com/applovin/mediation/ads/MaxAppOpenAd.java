// Stand-in for the AppLovin SDK (com.applovin:applovin-sdk). Maven Central serves the SDK, but not the
// Play-services libraries it depends on (play-services-ads-identifier, play-services-appset), and no ad
// server can be reached here.
// A MAX app-open ad (see MaxFullscreenAd).
package com.applovin.mediation.ads;

import android.content.Context;

import com.applovin.mediation.MaxAdFormat;

public class MaxAppOpenAd extends MaxFullscreenAd {
    public MaxAppOpenAd(String adUnitId, Context context) {
        super(adUnitId, MaxAdFormat.APP_OPEN, context);
    }
}
