package app.ads

import android.content.Context
import com.google.android.gms.ads.AdListener
import managers.AdsLoadedEvent
import org.greenrobot.eventbus.EventBus

/** The AdMob banner's listener (see BannerAdListener for the MAX one). */
class AdMobBannerListener(private val controller: BannerAdController, private val context: Context) : AdListener() {
    override fun onAdLoaded() {
        EventBus.getDefault().post(AdsLoadedEvent())
    }

    /**
     * The same click bookkeeping as the MAX banner, so clicks on both networks count toward one
     * ban.
     */
    override fun onAdClicked() {
        BannerAdListener.recordBannerClick(controller, context)
    }
}
