// Stand-in for the AppLovin SDK (com.applovin:applovin-sdk). Maven Central serves the SDK, but not the
// Play-services libraries it depends on (play-services-ads-identifier, play-services-appset), and no ad
// server can be reached here.
// What the SDK reports once started (nothing the app reads).
package com.applovin.sdk;

public interface AppLovinSdkConfiguration {
}
