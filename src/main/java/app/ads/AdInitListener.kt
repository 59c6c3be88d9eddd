/*
 * Finishes ad startup once the ads SDK reports it is initialized: the banner is shown with the
 * given request, and that request is saved together with the flag parsed from the default
 * preferences. When the context is an Activity, the app-open ad is also loaded.
 */
package app.ads

import android.app.Activity
import android.content.Context
import app.ads.interstitial.InterstitialAds as Prefs
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.qualedex.video.audio.remover.adutils.OpenAdsManager

class AdInitListener(
    private val owner: BannerAdController,
    private val context: Context,
    private val adRequest: AdRequest
) : OnInitializationCompleteListener {
    override fun onInitializationComplete(status: InitializationStatus) {
        BannerAdController.showAdMobBanner(owner, context, adRequest)
        Prefs.saveRequest(context, adRequest, Prefs.parseFlag(Prefs.defaultPrefs(context)))

        // Only an Activity gives access to the application, which is cast to OpenAdsManager; any
        // other context skips the app-open ad load.
        if (context is Activity) {
            val applicationContext = (context as Activity).application
            val adsManager = applicationContext as OpenAdsManager
            adsManager.loadAd()
        }
    }
}
