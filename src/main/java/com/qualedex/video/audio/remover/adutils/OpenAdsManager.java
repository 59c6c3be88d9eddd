/*
 * Decides at start-up which app-open ad network to use, and tracks the activity in front so an
 * app-open ad can be loaded for it. AppUtils.isAlwaysEnabled picks the branch in each ad method:
 * when true, the AdMob path (MobileAds, AdmobOpenAdManager); otherwise, the AppLovin path
 * (AppLovinSdk, AppLovinAppOpenManager). onCreate registers the lifecycle observer and activity
 * callbacks, starts the chosen SDK when consent or the forced-ads flag allows it, and creates one
 * of the two managers. onActivityStarted records currentActivity, which showAppOpenAdIfAvailable
 * and loadAd read later. Creating MainActivity loads Remote Config defaults from an XML resource
 * and starts a fetch-and-activate.
 */
package com.qualedex.video.audio.remover.adutils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import app.ads.AdmobOpenAdManager;
import app.ads.ActivityNames;
import app.ads.AppLifecycleObserver;
import app.ads.ConsentHelper;
import app.ads.OpenAdsListener;
import app.ads.RemoteConfigFetchListener;
import app.ads.interstitial.InterstitialAds;
import app.selection.TaskRunner;
import app.datastore.DispatchLambda;
import app.storage.FileUtils;
import app.util.AppUtils;


import com.google.android.gms.ads.RequestConfiguration;

import widget.AppLovinAppOpenManager;


import common.Checks;


import consent.ConsentHelperCompanion;


import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;




import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;


public final class OpenAdsManager extends Application implements Application.ActivityLifecycleCallbacks {
    /**
     * Built with this application when the field is initialized, before onCreate runs; onCreate
     * then adds it to the process-wide lifecycle so it receives foreground and background events
     * for the whole app.
     */
    public final AppLifecycleObserver lifecycleObserver = new AppLifecycleObserver(this);

    /**
     * Set only in onCreate, and only on the AdMob branch; on the AppLovin branch it stays null, so
     * code that reads it must test the same isAlwaysEnabled condition first.
     */
    public AdmobOpenAdManager adMobAppOpenManager;
    /**
     * Set only in onCreate on the AppLovin branch; on the AdMob branch it stays null.
     */
    public AppLovinAppOpenManager appLovinAppOpenManager;
    /**
     * The last started activity, left unchanged while an ad is showing (AdMob) or loading
     * (AppLovin); it is null until the first onActivityStarted, and while it is null no ad is
     * loaded.
     */
    public Activity currentActivity;
    public long lastAdShownTime;


    /*
     * Loads an app open ad for the current activity when none is showing or already available.
     */
    public final void showAppOpenAdIfAvailable() {
        // Both branches first ask Checks.shouldSkipAppOpenAd; when that returns true,
        // Checks.onAppOpenAdSkipped is called instead and nothing is loaded.
        if (AppUtils.isAlwaysEnabled(this)) {
            if (!Checks.shouldSkipAppOpenAd(this)) {
                Activity activity = this.currentActivity;
                if (activity != null) {
                    AdmobOpenAdManager manager = this.adMobAppOpenManager;
                    if (manager == null) {
                        // A null manager means onCreate did not take this branch; the Kotlin
                        // uninitialized-property error is raised here, and the throw null after it
                        // only satisfies Java's flow analysis because the call itself throws.
                        Intrinsics.throwUninitializedPropertyAccessException("appOpenAdManagerAdmob");
                        throw null;
                    }
                    // Loads only when no ad is on screen and none is already cached, so repeated
                    // calls while the app returns to the foreground don't stack requests.
                    if (!manager.showing && !manager.isAdAvailable()) {
                        manager.loadAd(activity);
                    }
                }
            } else
                Checks.onAppOpenAdSkipped(this);
        } else {
            if (!Checks.shouldSkipAppOpenAd(this)) {
                Activity activity = this.currentActivity;
                if (activity != null) {
                    AppLovinAppOpenManager appLovinAppOpenManager = this.appLovinAppOpenManager;
                    if (appLovinAppOpenManager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("appOpenManagerApplovin");
                        throw null;
                    }
                    // No new request while one is in flight or an ad object is already held;
                    // either early return leaves the existing request or ad untouched.
                    if (appLovinAppOpenManager.loading) return;
                    if ((MaxAppOpenAd) appLovinAppOpenManager.appOpenAd != null) return;
                    appLovinAppOpenManager.loadAd(activity);
                }
            } else
                Checks.onAppOpenAdSkipped(this);
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // While an ad is showing (AdMob) or loading (AppLovin), the newly started activity is
        // ignored, so the ad stays tied to the activity it was loaded for; if the manager is still
        // null, the activity is recorded anyway.
        if (AppUtils.isAlwaysEnabled(activity)) {
            AdmobOpenAdManager manager = this.adMobAppOpenManager;
            if (manager != null) {
                if (manager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("appOpenAdManagerAdmob");
                    throw null;
                }
                if (manager.showing) return;
            }
            this.currentActivity = activity;
            return;
        }
        AppLovinAppOpenManager appLovinAppOpenManager = this.appLovinAppOpenManager;
        if (appLovinAppOpenManager != null) {
            if (appLovinAppOpenManager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("appOpenManagerApplovin");
                throw null;
            }
            if (appLovinAppOpenManager.loading) return;
        }
        this.currentActivity = activity;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        ArrayList entries = FileUtils.entries;
        // Registered before anything else, so every activity start after this point updates
        // currentActivity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this.lifecycleObserver);
        registerActivityLifecycleCallbacks(this);
        AppUtils.getPreferences(this).contains("IS_PRO");
        // The start-up purchase check: what the store reports sets or clears the pro flags.
        new TaskRunner(this, 2).run();
        // The condition is constant false, so the installer report below never runs.
        if ((1 ^ 1) != 0 && !AppUtils.isAlwaysEnabled(this)) {
            try {
                throw new Exception("Not installed from Play Store");
            } catch (Exception e) {
                String value = getPackageManager().getInstallerPackageName(getPackageName());
                if (value == null) value = "null";
                AppUtils.setCustomKey("installer_package", value, this);
                AppUtils.recordException(this, e);
            }
        }

        ConsentHelperCompanion cmh = ConsentHelper.consentProvider;
        Context con = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(con, "getApplicationContext(...)");
        // The SDK is started only when the consent SDK allows ad requests or the forced-ads flag
        // is exactly the string "true", and AppUtils.isAllowed is false at the same time.
        boolean canRequestAds = cmh.getInstance(con).consentInformation.canRequestAds();
        if ((canRequestAds || Intrinsics.areEqual(InterstitialAds.getAdsForcedFlag(this), "true"))
                && !AppUtils.isAllowed(this)) {
            // The AdMob branch repeats the same consent and flag check before it configures
            // MobileAds.
            if (AppUtils.isAlwaysEnabled(this)) {
                Context context = getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(context, "getApplicationContext(...)");
                boolean canRequestAds2 = cmh.getInstance(context).consentInformation.canRequestAds();
                if ((canRequestAds2 || Intrinsics.areEqual(InterstitialAds.getAdsForcedFlag(this), "true"))
                        && !AppUtils.isAllowed(this)) {
                    // Test device IDs are copied from ActivityNames.emptyNames into a fresh list;
                    // a null source leaves the list empty, and an empty list is still passed to
                    // the builder.
                    ArrayList arrayList = new ArrayList();
                    RequestConfiguration.PublisherPrivacyPersonalizationState personalizationState = RequestConfiguration.PublisherPrivacyPersonalizationState.DEFAULT;
                    ArrayList arrayList2 = ActivityNames.emptyNames;
                    arrayList.clear();
                    if (arrayList2 != null) {
                        arrayList.addAll(arrayList2);
                    }
                    RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().setTestDeviceIds(arrayList)
                            .setPublisherPrivacyPersonalizationState(personalizationState).build();
                    // The request configuration must be set before initialize so that it applies
                    // to the first requests; mediation adapters are then skipped, and
                    // OpenAdsListener receives the completion callback.
                    MobileAds.setRequestConfiguration(requestConfiguration);
                    MobileAds.disableMediationAdapterInitialization(this);
                    MobileAds.initialize(this, new OpenAdsListener());
                }
            } else if (!StringsKt.equals(InterstitialAds.getConsentStatus(this), "UNKNOWN", true)
                    && !AppUtils.isAllowed(this)) {
                AppLovinSdk.getInstance(this);
                // The null argument means no completion callback is received for SDK
                // initialization.
                AppLovinSdk.getInstance(this).initializeSdk(null);
            }
        }

        // The manager is created after the SDK block, whatever the consent outcome, so
        // showAppOpenAdIfAvailable finds it once onCreate has finished, even if no SDK was
        // started.
        if (AppUtils.isAlwaysEnabled(this)) {
            this.adMobAppOpenManager = new AdmobOpenAdManager(this);
        } else {
            AppLovinAppOpenManager manager = new AppLovinAppOpenManager();
            // AppLovinAppOpenManager receives the application through a field instead of a
            // constructor, so this assignment must happen before the manager is used.
            manager.application = this;
            this.appLovinAppOpenManager = manager;
        }
    }

    /**
     * The stopped, save-state, destroyed, resumed and paused callbacks only validate their
     * arguments; of the activity callbacks, only started and created change anything.
     */
    @Override
    public final void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
        }

    /**
     * A final copy of DEFAULT_FLAGS, so both constants hold 0.
     */
    public static final int adCounter = DEFAULT_FLAGS;

    /** The ad code's name for showAppOpenAdIfAvailable (loads an app-open ad for the activity in front). */
    public final void loadAd() {
        showAppOpenAdIfAvailable();
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(outState, "outState");
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Matches only an activity whose local class name is exactly MainActivity, so this setup
        // runs each time that activity is created, including each re-creation such as after a
        // rotation.
        if (Intrinsics.areEqual(activity.getLocalClassName(), "MainActivity")) {
            OpenAdsManager context = this;
            FirebaseRemoteConfig configClient = FirebaseRemoteConfig.getInstance();
            Intrinsics.checkNotNullExpressionValue(configClient, "getInstance()");
            // The DispatchLambda applies its settings to the builder first; the 60-second fetch
            // timeout is set afterwards, so it replaces any timeout the lambda set.
            DispatchLambda dispatchLambda = new DispatchLambda(context, 6);
            FirebaseRemoteConfigSettings.Builder configBuilder = new FirebaseRemoteConfigSettings.Builder();
            dispatchLambda.invoke(configBuilder);
            configBuilder.setFetchTimeoutInSeconds(60L);
            configClient.setConfigSettingsAsync(configBuilder.build());
            // Defaults are collected here from an XML resource of entry elements, each with a key
            // tag and a value tag; if a parse error occurs, the entries read before it are kept
            // and still applied.
            HashMap setDefaultsAsyncMap = new HashMap();
            try {
                Context applicationContext = context;
                Resources resources = applicationContext.getResources();
                if (resources == null) {
                    Log.e("FirebaseRemoteConfig", "Could not find the resources of the current context while trying to set defaults from an XML.");
                } else {
                    int resourceId = 2132148230;
                    XmlPullParser parser = resources.getXml(resourceId);
                    String tagName = null;
                    String key = null;
                    String value = null;
                    // Event types: 1 end of document, 2 start tag, 3 end tag, 4 text.
                    for (int eventType = parser.getEventType(); eventType != 1; eventType = parser.next()) {
                        // A start tag only records its name; the text event that follows is routed
                        // by that name.
                        if (eventType == 2)
                            tagName = parser.getName();
                        else if (eventType == 3) {
                            // Closing an entry stores the pair only when both parts were seen,
                            // then clears both, so a half-filled entry cannot merge into the next
                            // one; e.g. an entry with only a key is logged and dropped.
                            if (parser.getName().equals("entry")) {
                                if (key != null && value != null) {
                                    setDefaultsAsyncMap.put(key, value);
                                } else {
                                    Log.w("FirebaseRemoteConfig", "An entry in the defaults XML has an invalid key and/or value tag.");
                                }
                                key = null;
                                value = null;
                            }
                            // Every end tag clears tagName, so whitespace text between tags is
                            // never taken as a key or value.
                            tagName = null;
                        } else if (eventType == 4 && tagName != null) {
                            // Text under any other tag, such as text placed directly inside entry,
                            // is logged and ignored.
                            switch (tagName) {
                                case "key":
                                    key = parser.getText();
                                    break;
                                case "value":
                                    value = parser.getText();
                                    break;
                                default:
                                    Log.w("FirebaseRemoteConfig", "Encountered an unexpected tag while parsing the defaults XML.");
                                    break;
                            }
                        }
                    }
                }
            } catch (XmlPullParserException | IOException e) {
                Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
            }

            // Defaults are queued before fetchAndActivate; the listener is registered with the
            // activity, so Play Services removes it when that activity stops.
            configClient.setDefaultsAsync(setDefaultsAsyncMap);
            Task fetch = configClient.fetchAndActivate();
            Task activateTask = fetch;
            RemoteConfigFetchListener listener = new RemoteConfigFetchListener(context, configClient);
            activateTask.addOnCompleteListener(activity, listener);
        }
    }
}
