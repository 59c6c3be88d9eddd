// Stand-in for the AppLovin SDK (com.applovin:applovin-sdk). The served SDK (11.5.3, 13.1.0) cannot
// be built beside this app: its obfuscated classes com.applovin.impl.a (13.1.0) and
// com.applovin.impl.a.a, com.applovin.impl.adview.activity.b, com.applovin.exoplayer2.a (11.5.3)
// have the names of packages the app itself uses (com/applovin/impl/a/a/c_2.java ...), which javac
// refuses ("package com.applovin.impl.a clashes with class of same name"); its Play-services
// dependencies are not served either.
// A MAX app-open ad (see MaxFullscreenAd).
package com.applovin.mediation.ads;

import android.content.Context;

import com.applovin.mediation.MaxAdFormat;

public class MaxAppOpenAd extends MaxFullscreenAd {
    public MaxAppOpenAd(String adUnitId, Context context) {
        super(adUnitId, MaxAdFormat.APP_OPEN, context);
    }
}
