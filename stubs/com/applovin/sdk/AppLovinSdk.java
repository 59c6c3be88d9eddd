// Stand-in for the AppLovin SDK (com.applovin:applovin-sdk). The served SDK (11.5.3, 13.1.0) cannot
// be built beside this app: its obfuscated classes com.applovin.impl.a (13.1.0) and
// com.applovin.impl.a.a, com.applovin.impl.adview.activity.b, com.applovin.exoplayer2.a (11.5.3)
// have the names of packages the app itself uses (com/applovin/impl/a/a/c_2.java ...), which javac
// refuses ("package com.applovin.impl.a clashes with class of same name"); its Play-services
// dependencies are not served either.
// The SDK object: settings, mediation provider and start-up, which always completes (no network).
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppLovinSdk {
    private static AppLovinSdk instance;

    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    private String mediationProvider;
    private boolean initialized;

    private AppLovinSdk() {
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("No context specified");
        }
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    public void setMediationProvider(String provider) {
        mediationProvider = provider;
    }

    public String getMediationProvider() {
        return mediationProvider;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void initializeSdk(SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized = true;
            if (listener != null) {
                listener.onSdkInitialized(new AppLovinSdkConfiguration() {
                });
            }
        });
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }
}
