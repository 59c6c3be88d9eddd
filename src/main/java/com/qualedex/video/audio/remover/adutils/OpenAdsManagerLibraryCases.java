// Library code that was inlined into OpenAdsManager: MobileAds.disableMediationAdapterInitialization
// (onCreate) and Firebase Remote Config's setConfigSettingsAsync / setDefaultsAsync /
// fetchAndActivate (onActivityCreated). OpenAdsManager calls the public APIs instead. Moved here
// verbatim; nothing builds it (pom exclusion list, README).
package com.qualedex.video.audio.remover.adutils;

import com.applovin.exoplayer2.a.d_2;
import com.google.android.gms.internal.ads.ls;
import settings.ConfigSettings;
import platform.AppInstanceProvider;
import platform.InstallerResolver;
import adconfig.AdSizeType;
import executors.SuccessExecutor;
import callbacks.TaskCallback;
import remoteconfig.ConfigBuilder;
import remoteconfig.RemoteConfigActivator;
import remoteconfig.RemoteConfigClient;
import remoteconfig.RemoteConfigProvider;
import configstore.ExperimentConfig;
import configstore.RemoteConfigCache;
import configstore.RemoteConfigCore;
import adsclient.AdsComponents;
import adsclient.AdsGlobals;
import adsclient.AdsServiceFactory;
import adsclient.MobileAdsCore;
import adsclient.MobileAdsService;
import tasks.ConfigSettingsCallable;
import builders.ExperimentConfigBuilder;

/**
 * Starts two clients in a fixed order. First, under the MobileAds singleton's lock, it turns off
 * mediation adapter initialization. Then it configures Firebase Remote Config's fetch settings and
 * defaults, starts a fetch and activates the result.
 */
final class OpenAdsManagerLibraryCases {
    static void inlinedLibraryCode() {
                    MobileAdsCore em = MobileAdsCore.getInstance();
                    // Creating the service and disabling mediation happen under one lock, so
                    // concurrent callers create the service at most once.
                    synchronized (em.lock) {
                        MobileAdsService mobileAdsService = (MobileAdsService) em.service;
                        if (mobileAdsService == null) {
                            AdsComponents components = AdsGlobals.instance.components;
                            // The service is created only when none exists yet.
                            em.service = (MobileAdsService) new AdsServiceFactory(components, this).forLocalBatching(this, false);
                        }
                        // A RemoteException is caught here, so a failure to disable mediation does
                        // not stop the Remote Config steps that follow.
                        try {
                            ((MobileAdsService) em.service).disableMediationInit();
                        } catch (RemoteException unused) {
                            ls.d("Unable to disable mediation adapter initialization.");
                        }
                    }
            SuccessExecutor successExecutor = SuccessExecutor.INSTANCE;
            RemoteConfigProvider configProvider = (RemoteConfigProvider) AppInstanceProvider.getInstance().get(RemoteConfigProvider.class);
            RemoteConfigClient configClient = configProvider.getDefault();
            configBuilder.minimumFetchInterval = RemoteConfigCore.DEFAULT_INTERVAL;
            ConfigSettings remoteConfigSettings = new ConfigSettings();
            // The fetch times out after 60 seconds, and the minimum interval between fetches comes
            // from the builder.
            remoteConfigSettings.fetchTimeoutSeconds = 60L;
            remoteConfigSettings.minimumFetchIntervalSeconds = configBuilder.minimumFetchInterval;
            ConfigSettingsCallable settingsCallable = new ConfigSettingsCallable(configClient, 1, remoteConfigSettings);
            Executor executor = configClient.executor;
            // The settings are applied on the client's executor, and nothing waits for that task
            // to finish.
            Tasks.call(executor, settingsCallable);
            // The labeled block lets a defaults map that is not valid JSON skip storing defaults
            // while the fetch below still runs.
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
                // The parsed defaults are stored, and TaskCallback kind 2 runs only if storing
                // succeeds.
                configClient.configUpdater.put(experimentConfig).onSuccessTask(
                        successExecutor,
                        new TaskCallback(2));
            }
            RemoteConfigCore core = configClient.core;
            RemoteConfigCache cache = core.cache;
            long defaultSettings = RemoteConfigCore.DEFAULT_INTERVAL;
            // A minimum interval saved in the cache takes the place of the default one.
            defaultSettings = cache.store.getLong("minimum_fetch_interval_in_seconds", defaultSettings);
            HashMap customHeaders = new HashMap(core.customHeaders);
            // The headers are a copy, so adding the fetch-type header leaves core.customHeaders
            // unchanged.
            customHeaders.put("X-Firebase-RC-Fetch-Type", "BASE/1");
            Task task1 = core.fetchClient.get();
            d_2 configRequest = new d_2(core, defaultSettings, customHeaders);
            // The fetch starts only after the fetch client's task completes, and it runs on the
            // core's executor.
            Task fetch = task1.continueWithTask(core.executor, configRequest);
            // Activation comes after TaskCallback kind 3, and both run only if the fetch
            // succeeded, so a failed fetch activates nothing.
            Task activateTask = fetch.onSuccessTask(successExecutor, new TaskCallback(3))
                    .onSuccessTask(executor, new RemoteConfigActivator(configClient));
    }
}
