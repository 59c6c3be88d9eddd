// Stand-in for Google Mobile Ads (play-services-ads, not served here): one mediation adapter's
// start-up state (the stand-in has no adapters).
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {
    String getDescription();
}
