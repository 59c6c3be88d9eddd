package widget;

import android.app.Activity;
import android.app.Application;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;

import app.ads.MaxAdEventListener;

/**
 * The AppLovin MAX app-open ad: loads one for the activity in front and shows it when the app
 * comes to the front. MaxAdEventListener (kind 2) clears isLoading when a load ends; loading,
 * OpenAdsManager's name for it, follows.
 */
public final class AppLovinAppOpenManager extends appopen.AppLovinAppOpenManager {
    public Application application;
    public MaxAppOpenAd appOpenAd;
    public boolean loading;

    public void loadAd(Activity activity) {
        if (loading) {
            return;
        }
        if (appOpenAd == null) {
            appOpenAd = new MaxAppOpenAd("YOUR_APPLOVIN_APP_OPEN_ID", activity);
            appOpenAd.setListener(new LoadStateListener(new MaxAdEventListener(this, 2)));
        }
        if (!appOpenAd.isReady()) {
            loading = true;
            isLoading = true;
            appOpenAd.loadAd();
        }
    }

    public void showAdIfReady() {
        if (appOpenAd != null && appOpenAd.isReady()) {
            appOpenAd.showAd();
        }
    }

    /** Passes every event on, then copies isLoading into loading. */
    private final class LoadStateListener implements MaxAdListener {
        private final MaxAdListener listener;

        LoadStateListener(MaxAdListener listener) {
            this.listener = listener;
        }

        @Override
        public void onAdLoaded(MaxAd ad) {
            listener.onAdLoaded(ad);
            loading = isLoading;
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            listener.onAdLoadFailed(adUnitId, error);
            loading = isLoading;
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
            listener.onAdDisplayed(ad);
        }

        @Override
        public void onAdHidden(MaxAd ad) {
            listener.onAdHidden(ad);
        }

        @Override
        public void onAdClicked(MaxAd ad) {
            listener.onAdClicked(ad);
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            listener.onAdDisplayFailed(ad, error);
        }
    }
}
