package banner

import android.content.Context
import app.ads.BannerAdController
import app.ads.interstitial.InterstitialAds
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk

/**
 * Starts the AppLovin MAX banner of a controller: hands the user's consent to the SDK, starts the
 * SDK, then attaches the banner listener and loads the banner.
 */
class MaxBannerLoader(context: Context?, controller: BannerAdController, personalized: Boolean) {
    init {
        // With no context given, the controller's own context is used for consent, the SDK and the
        // banner.
        val ctx = context ?: controller.context
        // Consent is handed over before the SDK starts, so the first ad requests already carry it.
        AppLovinPrivacySettings.setHasUserConsent(personalized, ctx)
        val sdk = AppLovinSdk.getInstance(ctx)
        sdk.settings.setMuted(true)
        sdk.initializeSdk {
            BannerAdController.showMaxBanner(controller, ctx)
            if (controller.maxAdView.visibility != android.view.View.GONE) {
                // Only a banner left visible after showMaxBanner is loaded, so a slot set to GONE
                // makes no request.
                controller.maxAdView.loadAd()
            }
            // The MAX interstitial, shown before an export, loads once the SDK has started.
            InterstitialAds.saveRequest(ctx, null, InterstitialAds.parseFlag(InterstitialAds.defaultPrefs(ctx)))
        }
    }
}
