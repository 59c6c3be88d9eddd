/*
 * Load callback for app-open ads that writes the outcome back into its AdmobOpenAdManager.
 */
package app.ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public final class AdLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AdmobOpenAdManager owner;

    public AdLoadCallback(AdmobOpenAdManager admobOpenAdManager) {
        this.owner = admobOpenAdManager;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        AdmobOpenAdManager admobOpenAdManager = this.owner;
        // On failure only the loading flag is cleared; any earlier appOpenAd and loadTime stay as
        // they were.
        admobOpenAdManager.isLoadingAd = false;
    }

    @Override
    public final void onAdLoaded(AppOpenAd obj) {
        e(obj);
    }

    public final void e(Object obj) {
        AppOpenAd ad = (AppOpenAd) obj;
        AdmobOpenAdManager admobOpenAdManager = this.owner;
        admobOpenAdManager.appOpenAd = ad;
        admobOpenAdManager.isLoadingAd = false;
        // Load time in epoch milliseconds, kept with the ad so its age can be compared later.
        admobOpenAdManager.loadTime = new Date().getTime();
    }
}
