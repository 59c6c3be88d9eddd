package app.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.qualedex.video.audio.remover.adutils.OpenAdsManager;

/**
 * The AdMob app-open ad: loads one (AdLoadCallback keeps it with its load time), and shows it when
 * the app comes to the front (AppLifecycleObserver); AdFullScreenCallback drops a shown ad, pauses
 * the banner meanwhile and loads the next one. An ad is kept for four hours at most.
 */
public final class AdmobOpenAdManager {
    /**
     * Four hours in milliseconds: 4 × 60 × 60 × 1000 = 14,400,000.
     */
    private static final long MAX_AGE_MS = 4L * 60L * 60L * 1000L;

    public final OpenAdsManager application;
    public AppOpenAd appOpenAd;
    public boolean isLoadingAd;
    public boolean isShowingAd;
    /**
     * OpenAdsManager's name for isShowingAd: set with it when an ad shows, and brought in line when
     * AdFullScreenCallback, after clearing isShowingAd, loads the next ad.
     */
    public boolean showing;
    public long loadTime;

    public AdmobOpenAdManager(OpenAdsManager application) {
        this.application = application;
    }

    public boolean isAdAvailable() {
        // An ad older than MAX_AGE_MS counts as unavailable, so loadAd replaces it instead of it
        // being shown.
        return appOpenAd != null && System.currentTimeMillis() - loadTime < MAX_AGE_MS;
    }

    public void loadAd(Activity activity) {
        // Synced before the early return, so showing follows isShowingAd even when no load starts.
        showing = isShowingAd;
        if (isLoadingAd || isAdAvailable()) {
            return;
        }
        isLoadingAd = true;
        AppOpenAd.load(activity, "YOUR_ADMOB_APP_OPEN_ID", new AdRequest.Builder().build(), new AdLoadCallback(this));
    }

    public void showAdIfAvailable(Activity activity) {
        // A second show is refused while an ad is on screen.
        if (isShowingAd) {
            return;
        }
        if (!isAdAvailable()) {
            loadAd(activity);
            return;
        }
        appOpenAd.setFullScreenContentCallback(new AdFullScreenCallback(this, new AdViewController(activity, 0), activity, application));
        // Both flags are set before show(), so a start event during the show does not show another
        // ad.
        isShowingAd = true;
        showing = true;
        appOpenAd.show(activity);
    }
}
