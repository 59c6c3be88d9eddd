package app.ads;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.qualedex.video.audio.remover.adutils.OpenAdsManager;

import common.Checks;
import app.util.AppUtils;

/**
 * The whole app comes to the front (ProcessLifecycleOwner ON_START): the app-open ad shows over the
 * activity in front if one is loaded and allowed (common.Checks.shouldSkipAppOpenAd); otherwise
 * one is loaded for next time (OpenAdsManager.showAppOpenAdIfAvailable).
 */
public final class AppLifecycleObserver implements DefaultLifecycleObserver {
    public final OpenAdsManager application;

    public AppLifecycleObserver(OpenAdsManager application) {
        this.application = application;
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        OpenAdsManager app = this.application;
        if (app.currentActivity != null && !Checks.shouldSkipAppOpenAd(app)) {
            // AdMob's ad is tried when isAlwaysEnabled is true, MAX's otherwise; the other network
            // is not tried.
            if (AppUtils.isAlwaysEnabled(app)) {
                if (app.adMobAppOpenManager != null && app.adMobAppOpenManager.isAdAvailable()) {
                    app.adMobAppOpenManager.showAdIfAvailable(app.currentActivity);
                    return;
                }
            } else if (app.appLovinAppOpenManager != null && app.appLovinAppOpenManager.appOpenAd != null
                    && app.appLovinAppOpenManager.appOpenAd.isReady()) {
                app.appLovinAppOpenManager.showAdIfReady();
                return;
            }
        }
        // Reached when no activity is tracked, the ad is to be skipped, or the chosen network has
        // no ready ad.
        app.showAppOpenAdIfAvailable();
    }
}
