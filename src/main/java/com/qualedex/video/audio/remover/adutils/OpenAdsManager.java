package com.qualedex.video.audio.remover.adutils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import androidx.lifecycle.l0_2;

import com.applovin.exoplayer2.a.d_2;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.internal.ads.ls;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import app.ads.AdmobOpenAdManager;
import app.ads.ActivityNames;
import app.ads.AppLifecycleObserver;
import app.ads.ConsentHelper;
import app.ads.OpenAdsListener;
import app.ads.RemoteConfigFetchListener;
import app.ads.interstitial.InterstitialAds;
import app.datastore.DispatchLambda;
import app.storage.FileUtils;
import settings.ConfigSettings;
import app.util.AppUtils;

import platform.AppInstanceProvider;
import platform.InstallerResolver;

import adconfig.AdSizeType;
import adconfig.RequestConfiguration;

import widget.AppLovinAppOpenManager;

import executors.SuccessExecutor;

import common.Checks;

import callbacks.TaskCallback;

import consent.ConsentManagerHolder;

import remoteconfig.ConfigBuilder;
import remoteconfig.RemoteConfigActivator;
import remoteconfig.RemoteConfigClient;
import remoteconfig.RemoteConfigProvider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import configstore.ExperimentConfig;
import configstore.RemoteConfigCache;
import configstore.RemoteConfigCore;

import adsclient.AdsComponents;
import adsclient.AdsGlobals;
import adsclient.AdsServiceFactory;
import adsclient.MobileAdsCore;
import adsclient.MobileAdsService;

import tasks.ConfigSettingsCallable;

import text.StringsUtil;

import builders.ExperimentConfigBuilder;

/**
 * Keeps track of the activity in front and owns one app-open ad manager. AdMob is used when
 * AppUtils.isAlwaysEnabled is true, AppLovin otherwise. Every method picks its branch with that
 * same check, so only the matching manager field is ever read.
 */
public final class OpenAdsManager extends Application implements Application.ActivityLifecycleCallbacks {
    public final AppLifecycleObserver lifecycleObserver = new AppLifecycleObserver(this);

    public AdmobOpenAdManager adMobAppOpenManager;
    public AppLovinAppOpenManager appLovinAppOpenManager;
    public Activity currentActivity;
    public long lastAdShownTime;


    /*
     * Loads an app open ad for the current activity when none is showing or already available.
     */
    public final void showAppOpenAdIfAvailable() {
        // This check must agree with the one in onCreate that created the manager, or the null
        // check below throws.
        if (AppUtils.isAlwaysEnabled(this)) {
            if (!Checks.shouldSkipAppOpenAd(this)) {
                Activity activity = this.currentActivity;
                if (activity != null) {
                    AdmobOpenAdManager manager = this.adMobAppOpenManager;
                    // The field is only assigned at the end of onCreate, so reaching this before
                    // then throws.
                    if (manager == null) {
                        Checks.throwUninitializedProperty("appOpenAdManagerAdmob");
                        throw null;
                    }
                    // This only requests an ad, and only when none is showing or cached. That
                    // keeps repeated calls from stacking duplicate requests.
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
                        Checks.throwUninitializedProperty("appOpenManagerApplovin");
                        throw null;
                    }
                    // Skip while a request is in flight or an ad is already held.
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
        Checks.checkNotNullParameter(activity, "activity");
        // While an AdMob ad is showing, currentActivity is left unchanged, so it stays the
        // activity that was in front when the ad began. Before the manager exists, every started
        // activity is recorded.
        if (AppUtils.isAlwaysEnabled(activity)) {
            AdmobOpenAdManager manager = this.adMobAppOpenManager;
            if (manager != null) {
                if (manager == null) {
                    Checks.throwUninitializedProperty("appOpenAdManagerAdmob");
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
                Checks.throwUninitializedProperty("appOpenManagerApplovin");
                throw null;
            }
            // On the AppLovin side the activity is held while a load is running, not while an ad
            // is showing.
            if (appLovinAppOpenManager.loading) return;
        }
        this.currentActivity = activity;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        ArrayList entries = FileUtils.entries;
        l0_2.r.o.a(this.lifecycleObserver);
        // From here on every activity event in the process reaches this class.
        registerActivityLifecycleCallbacks(this);
        AppUtils.getPreferences(this).contains("IS_PRO");
        // The condition is constant false, so the installer report below never runs.
        if ((1 ^ 1) != 0 && !AppUtils.isAlwaysEnabled(this)) {
            try {
                throw new Exception("Not installed from Play Store");
            } catch (Exception e) {
                String value = InstallerResolver.getInstallerPackage(this);
                if (value == null) value = "null";
                AppUtils.setCustomKey("installer_package", value, this);
                AppUtils.recordException(this, e);
            }
        }

        ConsentManagerHolder cmh = ConsentHelper.consentProvider;
        Context con = getApplicationContext();
        Checks.checkNotNullExpressionValue(con, "getApplicationContext(...)");
        // The ads SDK is set up only when consent allows requests, or the forced flag is the
        // string "true", and AppUtils.isAllowed is false.
        boolean canRequestAds = cmh.getManager(con).consentInformation.canRequestAds();
        if ((canRequestAds || Checks.areEqual(InterstitialAds.getAdsForcedFlag(this), "true"))
                && !AppUtils.isAllowed(this)) {
            if (AppUtils.isAlwaysEnabled(this)) {
                Context context = getApplicationContext();
                Checks.checkNotNullExpressionValue(context, "getApplicationContext(...)");
                boolean canRequestAds2 = cmh.getManager(context).consentInformation.canRequestAds();
                if ((canRequestAds2 || Checks.areEqual(InterstitialAds.getAdsForcedFlag(this), "true"))
                        && !AppUtils.isAllowed(this)) {
                    // A fresh list is filled from ActivityNames.emptyNames. If that list is null,
                    // the configuration gets an empty list.
                    ArrayList arrayList = new ArrayList();
                    AdSizeType personalizationState = AdSizeType.DEFAULT;
                    ArrayList arrayList2 = ActivityNames.emptyNames;
                    arrayList.clear();
                    if (arrayList2 != null) {
                        arrayList.addAll(arrayList2);
                    }
                    RequestConfiguration requestConfiguration = new RequestConfiguration(-1, -1, null, arrayList,
                            personalizationState);
                    // Order matters: the request configuration goes first, mediation adapter
                    // start-up is turned off next, and MobileAds.a runs last.
                    MobileAds.b(requestConfiguration);
                    MobileAdsCore em = MobileAdsCore.getInstance();
                    // The service is created lazily under em.lock, so concurrent callers share one
                    // instance. A RemoteException is only logged and start-up continues.
                    synchronized (em.lock) {
                        MobileAdsService mobileAdsService = (MobileAdsService) em.service;
                        if (mobileAdsService == null) {
                            AdsComponents components = AdsGlobals.instance.components;
                            em.service = (MobileAdsService) new AdsServiceFactory(components, this).forLocalBatching(this, false);
                        }
                        try {
                            ((MobileAdsService) em.service).disableMediationInit();
                        } catch (RemoteException unused) {
                            ls.d("Unable to disable mediation adapter initialization.");
                        }
                    }
                    MobileAds.a(this, new OpenAdsListener());
                }
            } else if (!StringsUtil.isSameString(InterstitialAds.getConsentStatus(this), "UNKNOWN")
                    && !AppUtils.isAllowed(this)) {
                AppLovinSdk.getInstance(this);
                new TaskCallback(5);
            }
        }

        // Exactly one manager is created, after the SDK set-up above. The other field stays null.
        if (AppUtils.isAlwaysEnabled(this)) {
            this.adMobAppOpenManager = new AdmobOpenAdManager(this);
        } else {
            AppLovinAppOpenManager manager = new AppLovinAppOpenManager();
            // application is set before the manager is published to the field.
            manager.application = this;
            this.appLovinAppOpenManager = manager;
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        Checks.checkNotNullParameter(activity, "activity");
    }

    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Checks.checkNotNullParameter(activity, "activity");
        Checks.checkNotNullParameter(outState, "outState");
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        Checks.checkNotNullParameter(activity, "activity");
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        Checks.checkNotNullParameter(activity, "activity");
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        Checks.checkNotNullParameter(activity, "activity");
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        Checks.checkNotNullParameter(activity, "activity");
        // getLocalClassName gives the name relative to the app package, so this matches only a
        // MainActivity in the package root. Every creation of it, recreation included, fetches the
        // config again.
        if (Checks.areEqual(activity.getLocalClassName(), "MainActivity")) {
            OpenAdsManager context = this;
            SuccessExecutor successExecutor = SuccessExecutor.INSTANCE;
            RemoteConfigProvider configProvider = (RemoteConfigProvider) AppInstanceProvider.getInstance().get(RemoteConfigProvider.class);
            RemoteConfigClient configClient = configProvider.getDefault();
            Checks.checkNotNullExpressionValue(configClient, "getInstance()");
            // The lambda may change minimumFetchInterval before it is copied into the settings
            // below.
            DispatchLambda dispatchLambda = new DispatchLambda(context, 6);
            ConfigBuilder configBuilder = new ConfigBuilder();
            configBuilder.minimumFetchInterval = RemoteConfigCore.DEFAULT_INTERVAL;
            dispatchLambda.invoke(configBuilder);
            ConfigSettings remoteConfigSettings = new ConfigSettings();
            // A fetch is abandoned after 60 seconds.
            remoteConfigSettings.fetchTimeoutSeconds = 60L;
            remoteConfigSettings.minimumFetchIntervalSeconds = configBuilder.minimumFetchInterval;
            ConfigSettingsCallable settingsCallable = new ConfigSettingsCallable(configClient, 1, remoteConfigSettings);
            Executor executor = configClient.executor;
            // The settings task runs on the client's executor and its result is not awaited.
            Tasks.call(executor, settingsCallable);
            HashMap setDefaultsAsyncMap = new HashMap();
            try {
                Context applicationContext = configClient.context;
                Resources resources = applicationContext.getResources();
                // Without resources no defaults are read, but the fetch below still runs.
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
                        // tagName is set on each start tag and cleared on every end tag. That way
                        // text outside a key or value tag is ignored.
                        if (eventType == 2)
                            tagName = parser.getName();
                        else if (eventType == 3) {
                            if (parser.getName().equals("entry")) {
                                if (key != null && value != null) {
                                    // A repeated key keeps the later value. An entry missing its
                                    // key or value is dropped with a warning.
                                    setDefaultsAsyncMap.put(key, value);
                                } else {
                                    Log.w("FirebaseRemoteConfig", "An entry in the defaults XML has an invalid key and/or value tag.");
                                }
                                // Reset after each entry so a half-filled entry does not leak into
                                // the next one.
                                key = null;
                                value = null;
                            }
                            tagName = null;
                        } else if (eventType == 4 && tagName != null) {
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
                // Entries collected before the error are still used as defaults.
                Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
            }

            // If the JSON step fails, only storing the defaults is skipped; fetching and
            // activation still go ahead.
            setDefaults:
            {
                ExperimentConfig experimentConfig;
                try {
                    ExperimentConfigBuilder defaultsMap = ExperimentConfig.newBuilder();
                    defaultsMap.configsJson = new JSONObject(setDefaultsAsyncMap);
                    experimentConfig = defaultsMap.build();
                } catch (JSONException e) {
                    Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
                    Tasks.forResult(null);
                    break setDefaults;
                }
                configClient.configUpdater.put(experimentConfig).onSuccessTask(
                        successExecutor,
                        new TaskCallback(2));
            }
            RemoteConfigCore core = configClient.core;
            RemoteConfigCache cache = core.cache;
            long defaultSettings = RemoteConfigCore.DEFAULT_INTERVAL;
            // The cached interval wins; DEFAULT_INTERVAL is used only when nothing is stored.
            defaultSettings = cache.store.getLong("minimum_fetch_interval_in_seconds", defaultSettings);
            // The headers are copied, so adding the fetch-type header leaves core.customHeaders
            // untouched.
            HashMap customHeaders = new HashMap(core.customHeaders);
            customHeaders.put("X-Firebase-RC-Fetch-Type", "BASE/1");
            Task task1 = core.fetchClient.get();
            d_2 configRequest = new d_2(core, defaultSettings, customHeaders);
            Task fetch = task1.continueWithTask(core.executor, configRequest);
            // Activation runs only after the fetch succeeds. On failure the listener still gets
            // the completed, failed task.
            Task activateTask = fetch.onSuccessTask(successExecutor, new TaskCallback(3))
                    .onSuccessTask(executor, new RemoteConfigActivator(configClient));
            RemoteConfigFetchListener listener = new RemoteConfigFetchListener(context, configClient);
            // Because the listener is bound to the activity, the Tasks API drops it when that
            // activity stops.
            activateTask.addOnCompleteListener(activity, listener);
        }
    }
}
