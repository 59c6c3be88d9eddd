/*
 * Receives the result of a consent step or an ad-request step and routes it by mode. Mode 0
 * expects a consent string and starts the MAX SDK with personalized set to true or false. Any
 * other mode expects an AdRequest or null. Mode 1 shows the banner at once. Other modes first
 * initialize MobileAds and let AdInitListener run the same banner, save and app-open steps.
 */
package app.ads

import android.app.Activity
import android.content.Context
import org.greenrobot.eventbus.EventBus
import app.ads.interstitial.InterstitialAds as Prefs
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.qualedex.video.audio.remover.adutils.OpenAdsManager

class AdsConsentCallback (
    private val mode: Int,
    private val context: Context,
    private val owner: BannerAdController
) : (Any?) -> Unit {

    /**
     * The secondary constructor fixes mode to 1, the path that shows the banner without
     * initializing MobileAds.
     */
    constructor(owner: BannerAdController, context: Context) : this(1, context, owner)

    override fun invoke(p1: Any?) {
        if (mode == 0) {
            val res = p1 as String
            val isPersonalized = res == "PERSONALIZED"
            val currentContext = context
            val personalized: Boolean
            if (isPersonalized) {
                personalized = true
            } else {
                // A string other than the two known statuses posts the Activity's local class name
                // on the EventBus, then falls back to non-personalized ads.
                if (res != "NON_PERSONALIZED" && currentContext is Activity) {
                    EventBus.getDefault().post(NameHolder(currentContext.localClassName))
                }
                personalized = false
            }
            owner.initMaxSdk(currentContext, personalized)
        } else {
            // No request (ads not allowed now, e.g. the user is pro): the banner is taken down and
            // nothing loads.
            if (p1 == null) {
                BannerAdController.showAdMobBanner(owner, context, null)
                return
            }
            val request = p1 as AdRequest
            initializeAds(request)
        }
    }

    fun initializeAds(request: AdRequest) {
        when (mode) {
            1 -> {
                BannerAdController.showAdMobBanner(owner, context, request)
                Prefs.saveRequest(context, request, Prefs.parseFlag(Prefs.defaultPrefs(context)))
                if (context is Activity) {
                    ((context as Activity).application as OpenAdsManager).loadAd()
                }
            }
            else -> {
                // Initialization is asynchronous, and the listener does the mode 1 work only once
                // it completes.
                MobileAds.initialize(context, AdInitListener(owner, context, request))
            }
        }
    }
}
