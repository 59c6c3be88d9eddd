// Stand-in for the AppLovin SDK (com.applovin:applovin-sdk). The served SDK (11.5.3, 13.1.0) cannot
// be built beside this app: its obfuscated classes com.applovin.impl.a (13.1.0) and
// com.applovin.impl.a.a, com.applovin.impl.adview.activity.b, com.applovin.exoplayer2.a (11.5.3)
// have the names of packages the app itself uses (com/applovin/impl/a/a/c_2.java ...), which javac
// refuses ("package com.applovin.impl.a clashes with class of same name"); its Play-services
// dependencies are not served either.
// Events of a MAX ad.
package com.applovin.mediation;

public interface MaxAdListener {
    void onAdLoaded(MaxAd ad);

    void onAdDisplayed(MaxAd ad);

    void onAdHidden(MaxAd ad);

    void onAdClicked(MaxAd ad);

    void onAdLoadFailed(String adUnitId, MaxError error);

    void onAdDisplayFailed(MaxAd ad, MaxError error);
}
