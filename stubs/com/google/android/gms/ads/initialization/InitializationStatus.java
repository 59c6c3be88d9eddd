// Stand-in for Google Mobile Ads (play-services-ads, not served here): the SDK's start-up state.
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
    Map<String, AdapterStatus> getAdapterStatusMap();
}
