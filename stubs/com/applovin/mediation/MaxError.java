// Stand-in for the AppLovin SDK (com.applovin:applovin-sdk). Maven Central serves the SDK, but not the
// Play-services libraries it depends on (play-services-ads-identifier, play-services-appset), and no ad
// server can be reached here.
// A MAX load or display error.
package com.applovin.mediation;

public interface MaxError {
    int getCode();

    String getMessage();
}
