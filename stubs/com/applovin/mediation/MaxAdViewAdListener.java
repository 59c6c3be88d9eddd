// Stand-in for the AppLovin SDK (com.applovin:applovin-sdk). Maven Central serves the SDK, but not the
// Play-services libraries it depends on (play-services-ads-identifier, play-services-appset), and no ad
// server can be reached here.
// Events of a MAX banner or MREC.
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
