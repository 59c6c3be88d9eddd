// Stand-in for Google Mobile Ads (play-services-ads, not served here): SDK start-up. initialize
// always completes (there are no mediation adapters) and reports to its listener on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;
import java.util.Map;

public class MobileAds {
    private static final InitializationStatus COMPLETE = new InitializationStatus() {
        @Override
        public Map<String, AdapterStatus> getAdapterStatusMap() {
            // The map is always empty here, whereas the SDK's map has an entry for each adapter it
            // started.
            return Collections.emptyMap();
        }
    };
    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();
    private static InitializationStatus initializationStatus;
    private static boolean mediationAdapterInitializationDisabled;

    private MobileAds() {
    }

    public static void initialize(Context context) {
        initialize(context, null);
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            initializationStatus = COMPLETE;
            if (listener != null) {
                listener.onInitializationComplete(COMPLETE);
            }
        });
    }

    public static InitializationStatus getInitializationStatus() {
        if (initializationStatus == null) {
            throw new IllegalStateException("MobileAds.initialize() must be called prior to getting initialization status.");
        }
        return initializationStatus;
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("Null passed to setRequestConfiguration.");
        }
        requestConfiguration = configuration;
    }

    public static RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }

    public static void disableMediationAdapterInitialization(Context context) {
        mediationAdapterInitializationDisabled = true;
    }

    public static boolean isMediationAdapterInitializationDisabled() {
        return mediationAdapterInitializationDisabled;
    }
}
