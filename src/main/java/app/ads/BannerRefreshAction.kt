package app.ads

import android.content.Context

/**
 * Shows and loads a controller's MAX banner once the SDK has the user's consent (kind 0; the
 * older start-up path of BannerAdController.initMaxSdk, now done by banner.MaxBannerLoader).
 */
class BannerRefreshAction(private val kind: Int, private val context: Context?, private val controller: BannerAdController) {
    fun execute() {
        // Any other kind does nothing; a null context falls back to the controller's own.
        if (kind == 0) {
            BannerAdController.showMaxBanner(controller, context ?: controller.context)
            controller.maxAdView.loadAd()
        }
    }
}
