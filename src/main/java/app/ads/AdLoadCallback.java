package app.ads;

import com.google.android.gms.internal.ads.gb_2;

import java.util.Date;

/**
 * Stores the loaded app open ad on its owner and clears the loading flag.
 */
public final class AdLoadCallback extends m4.a_2 {
    public final AdmobOpenAdManager owner;

    public AdLoadCallback(AdmobOpenAdManager admobOpenAdManager) {
        this.owner = admobOpenAdManager;
    }

    @Override
    public final void d(k4.k_2 error) {
        AdmobOpenAdManager admobOpenAdManager = this.owner;
        // The flag is cleared on failure too, so a later load is not blocked.
        admobOpenAdManager.isLoadingAd = false;
    }

    @Override
    public final void e(Object obj) {
        gb_2 ad = (gb_2) obj;
        AdmobOpenAdManager admobOpenAdManager = this.owner;
        admobOpenAdManager.appOpenAd = ad;
        admobOpenAdManager.isLoadingAd = false;
        // Load time in epoch milliseconds, for checking how old the ad is.
        admobOpenAdManager.loadTime = new Date().getTime();
    }
}
