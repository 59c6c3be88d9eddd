package app.ads;

import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import app.ads.interstitial.InterstitialAds;

/**
 * Both types record only the first click of each loaded ad. Only type 1 clears loadedInterstitial after a
 * dismissal or a failed show.
 */
public final class AdEventHandler extends FullScreenContentCallback {
    public final int type;
    public final Context context;

    public AdEventHandler(int type, Context context) {
        this.type = type;
        this.context = context;
    }

    @Override
    public final void onAdClicked() {
        onClicked();
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        onDismissed();
    }

    public final void onClicked() {
        int type = this.type;
        Context context = this.context;
        switch (type) {
            case 0:
                // initialized is set before the click is recorded, so only the first click of this
                // ad across all handlers is stored, even if recording throws.
                if (!InterstitialAds.initialized) {
                    InterstitialAds.initialized = true;
                    InterstitialAds.setLastInterstitialClickTime(context, InterstitialAds.recordAdClick(context));
                    return;
                }
                return;
            default:
                if (!InterstitialAds.initialized) {
                    InterstitialAds.initialized = true;
                    // For types other than 0, an exception while recording the click is swallowed.
                    try {
                        InterstitialAds.setLastInterstitialClickTime(context, InterstitialAds.recordAdClick(context));
                        return;
                    } catch (Exception e) {
                        return;
                    }
                }
                return;
        }
    }

    public final void onDismissed() {
        switch (this.type) {
            case 1:
                // Clearing the handle means the same interstitial is never shown a second time.
                InterstitialAds.loadedInterstitial = null;
                break;
            default:
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        switch (this.type) {
            case 1:
                InterstitialAds.loadedInterstitial = null;
                break;
            default:
        }
    }
}
