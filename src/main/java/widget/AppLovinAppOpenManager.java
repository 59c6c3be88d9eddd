package widget;

import android.app.Activity;
import android.app.Application;

import com.applovin.mediation.ads.MaxAppOpenAd;

import app.ads.MaxAdEventListener;

/**
 * The AppLovin MAX app-open ad: loads one for the activity in front and shows it when the app
 * comes to the front. MaxAdEventListener (kind 2) clears loading when a load ends.
 */
public final class AppLovinAppOpenManager {
    public Application application;
    public MaxAppOpenAd appOpenAd;
    public boolean loading;

    public void loadAd(Activity activity) {
        // A load already under way is not started again. Only the listener clears loading, when
        // the load ends.
        if (loading) {
            return;
        }
        // The ad and its listener are made once, with the first activity passed in.
        if (appOpenAd == null) {
            appOpenAd = new MaxAppOpenAd("YOUR_APPLOVIN_APP_OPEN_ID", activity);
            appOpenAd.setListener(new MaxAdEventListener(this, 2));
        }
        if (!appOpenAd.isReady()) {
            loading = true;
            appOpenAd.loadAd();
        }
    }

    public void showAdIfReady() {
        // Calling this before a load has made the ad ready does nothing.
        if (appOpenAd != null && appOpenAd.isReady()) {
            appOpenAd.showAd();
        }
    }
}
