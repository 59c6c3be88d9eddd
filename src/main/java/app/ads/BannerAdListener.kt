package app.ads

import android.content.Context
import app.ads.interstitial.InterstitialAds
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import managers.AdsLoadedEvent
import org.greenrobot.eventbus.EventBus

/**
 * Events of a controller's MAX banner: a loaded banner tells MainActivity to lay the page out
 * above it; a click is counted against the ad-click ban and keeps this banner slot away for a while.
 */
class BannerAdListener(private val controller: BannerAdController, private val context: Context) : MaxAdViewAdListener {
    override fun onAdLoaded(ad: MaxAd) {
        EventBus.getDefault().post(AdsLoadedEvent())
    }

    override fun onAdClicked(ad: MaxAd) {
        recordBannerClick(controller, context)
    }

    /**
     * These events need no handling; only loads and clicks matter here.
     */
    override fun onAdDisplayed(ad: MaxAd) {}

    override fun onAdHidden(ad: MaxAd) {}

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {}

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {}

    override fun onAdExpanded(ad: MaxAd) {}

    override fun onAdCollapsed(ad: MaxAd) {}

    companion object {
        /** Stores the click for the ad-click ban and for the slot's own pause (LAST_BANNER_CLICK / _2_). */
        @JvmStatic
        fun recordBannerClick(controller: BannerAdController, context: Context) {
            // The same time is stored under the shared click key and the slot key, so the two
            // agree.
            val now = InterstitialAds.registerAdClick(context)
            InterstitialAds.saveLastAdClickTime(context, now)
            // Banner type 2 has its own key, so each slot's pause is timed from its own last
            // click.
            val key = if (controller.bannerType == 2) "LAST_BANNER_2_CLICK" else "LAST_BANNER_CLICK"
            InterstitialAds.getAdPreferences(context).edit().putLong(key, now).apply()
        }
    }
}
