/*
 * Adapts AppLovin MAX callbacks to three uses picked by type; every callback null-checks its
 * arguments, and for most type and callback pairs nothing else happens. Type 0 shares
 * InterstitialAds.initialized with AdEventHandler: a load clears it, and the first click
 * afterwards sets it and stores the click time. Type 1 runs its function on hide or on a failed
 * display. Other types clear the app-open manager's loading flag on load success or failure.
 */
package app.ads;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import app.ads.interstitial.InterstitialAds;
import widget.AppLovinAppOpenManager;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

/**
 * AppLovin MAX listener whose target depends on type. Type 0 takes a Context for click tracking.
 * Type 1 takes a Function0 that runs when the ad hides or fails to display. Any other type takes
 * an AppLovinAppOpenManager whose loading flag is cleared when loading ends.
 */
public final class MaxAdEventListener implements MaxAdListener {
    public final int type;
    /**
     * Its class must match type, or the cast in a callback throws ClassCastException, and only
     * when that callback first acts on it.
     */
    public final Object target;

    public MaxAdEventListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // com.applovin.mediation.MaxAdListener
    public final void onAdClicked(MaxAd ad) {
        // A null ad throws from Intrinsics before any type-specific work is done.
        switch (type) {
            case 0:
                Intrinsics.checkNotNullParameter(ad, "ad");
                // The initialized flag is shared with AdEventHandler, so a click is recorded only
                // once per loaded ad, whichever listener sees it.
                if (!InterstitialAds.initialized) {
                    InterstitialAds.initialized = true;
                    Context context = (Context) target;
                    // The value that recordAdClick returns is stored as the last interstitial
                    // click time.
                    InterstitialAds.setLastInterstitialClickTime(context, InterstitialAds.recordAdClick(context));
                    break;
                }
                break;
            case 1:
                Intrinsics.checkNotNullParameter(ad, "ad");
                break;
            default:
                Intrinsics.checkNotNullParameter(ad, "ad");
                break;
        }
    }

    @Override // com.applovin.mediation.MaxAdListener
    public final void onAdDisplayFailed(MaxAd ad, MaxError error) {
        switch (type) {
            case 0:
                Intrinsics.checkNotNullParameter(ad, "ad");
                Intrinsics.checkNotNullParameter(error, "error");
                break;
            case 1:
                // A failed display and a hide both call the same function, so code waiting for the
                // ad to end proceeds on either path.
                Intrinsics.checkNotNullParameter(ad, "ad");
                Intrinsics.checkNotNullParameter(error, "error");
                ((Function0) target).invoke();
                break;
            default:
                Intrinsics.checkNotNullParameter(ad, "ad");
                Intrinsics.checkNotNullParameter(error, "error");
                break;
        }
    }

    @Override // com.applovin.mediation.MaxAdListener
    public final void onAdDisplayed(MaxAd ad) {
        switch (type) {
            case 0:
                Intrinsics.checkNotNullParameter(ad, "ad");
                break;
            case 1:
                Intrinsics.checkNotNullParameter(ad, "ad");
                break;
            default:
                Intrinsics.checkNotNullParameter(ad, "ad");
                break;
        }
    }

    @Override // com.applovin.mediation.MaxAdListener
    public final void onAdHidden(MaxAd ad) {
        switch (type) {
            case 0:
                Intrinsics.checkNotNullParameter(ad, "ad");
                break;
            case 1:
                Intrinsics.checkNotNullParameter(ad, "ad");
                ((Function0) target).invoke();
                break;
            default:
                Intrinsics.checkNotNullParameter(ad, "ad");
                break;
        }
    }

    @Override // com.applovin.mediation.MaxAdListener
    public final void onAdLoadFailed(String adId, MaxError error) {
        switch (type) {
            case 0:
                // adUnitId is only null-checked; no type uses it.
                Intrinsics.checkNotNullParameter(adId, "adUnitId");
                Intrinsics.checkNotNullParameter(error, "error");
                break;
            case 1:
                Intrinsics.checkNotNullParameter(adId, "adUnitId");
                Intrinsics.checkNotNullParameter(error, "error");
                break;
            default:
                Intrinsics.checkNotNullParameter(adId, "adUnitId");
                // Both load outcomes clear loading, so this listener never leaves the flag set
                // after a failed load.
                Intrinsics.checkNotNullParameter(error, "error");
                ((AppLovinAppOpenManager) target).loading = false;
                break;
        }
    }

    @Override // com.applovin.mediation.MaxAdListener
    public final void onAdLoaded(MaxAd ad) {
        switch (type) {
            case 0:
                Intrinsics.checkNotNullParameter(ad, "ad");
                // A new ad: its click is counted again.
                InterstitialAds.initialized = false;
                break;
            case 1:
                Intrinsics.checkNotNullParameter(ad, "ad");
                break;
            default:
                // The loading flag is cleared here on success too; this listener does not keep the
                // loaded ad.
                Intrinsics.checkNotNullParameter(ad, "ad");
                ((AppLovinAppOpenManager) target).loading = false;
                break;
        }
    }
}
