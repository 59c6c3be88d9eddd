/*
 * Reacts to a full-screen app-open ad's lifecycle for its AdmobOpenAdManager. While the ad shows,
 * the banner view is paused. When the ad is dismissed or fails to show, the manager's ad is
 * dropped, the banner resumes and a fresh ad is requested.
 */
package app.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.qualedex.video.audio.remover.adutils.OpenAdsManager;

public final class AdFullScreenCallback extends FullScreenContentCallback {
    /**
     * Declared as AdViewHandler but cast to AdViewController at each use; the constructor accepts
     * only an AdViewController, so the cast holds.
     */
    public final AdViewHandler adViewController;

    public final Activity activity;

    public final OpenAdsManager adsManager;

    public final AdmobOpenAdManager owner;

    public AdFullScreenCallback(AdmobOpenAdManager admobOpenAdManager, AdViewController adViewController, Activity activity, OpenAdsManager openAdsManager) {
        this.owner = admobOpenAdManager;
        this.adViewController = adViewController;
        this.activity = activity;
        this.adsManager = openAdsManager;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        b();
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        d();
    }

    public final void b() {
        // The finished ad is cleared and isShowingAd reset before loadAd, so the manager holds no
        // used ad while the next one loads.
        AdmobOpenAdManager admobOpenAdManager = this.owner;
        admobOpenAdManager.appOpenAd = null;
        admobOpenAdManager.isShowingAd = false;
        ((AdViewController) this.adViewController).startAdView();
        admobOpenAdManager.loadAd(this.activity);
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError error) {
        AdmobOpenAdManager admobOpenAdManager = this.owner;
        admobOpenAdManager.appOpenAd = null;
        admobOpenAdManager.isShowingAd = false;
        ((AdViewController) this.adViewController).startAdView();
        admobOpenAdManager.loadAd(this.activity);
    }

    public final void d() {
        n6.n_2.O(0, this.adsManager);
        ((AdViewController) this.adViewController).stopAdView();
    }
}
