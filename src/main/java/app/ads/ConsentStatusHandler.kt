/*
 * Acts on a consent status string by saving it, saving a flag string and starting ads through the
 * owner. Both modes run the same steps. They differ only in the log text, the order of the two
 * saves, and which ConsentResultHandler instance goes to BillingManager when ads are refused. A
 * status other than the three known ones skips all saves and starts ads from whatever status was
 * saved earlier.
 */
package app.ads

import android.app.Application
import app.ads.interstitial.InterstitialAds as Prefs
import app.storage.FileUtils
import app.convert.ConsentResultCallback as ConsentResultHandler

class ConsentStatusHandler(private val owner: BannerAdController, private val mode: Int) : (String) -> Unit {
    override fun invoke(p1: String) {
        handleConsentStatus(p1)
    }

    fun handleConsentStatus(status: String) {
        if (mode == 0) {
            FileUtils.log("status = $status")
            when (status) {
                "PERSONALIZED" -> {
                    // The status is stored so the fallback at the end of this method can reuse it
                    // on a later, unrecognised call.
                    Prefs.saveStatus(owner.context, "PERSONALIZED")
                    Prefs.saveFlag(owner.context, "true")
                    owner.initAds(owner.context, true)
                    return
                }
                "NON_PERSONALIZED" -> {
                    Prefs.saveStatus(owner.context, "NON_PERSONALIZED")
                    Prefs.saveFlag(owner.context, "true")
                    owner.initAds(owner.context, false)
                    return
                }
                "User does not allow ads" -> {
                    // Refusal saves the flag as "false" and hands control to BillingManager
                    // instead of starting ads. The saved status is left unchanged.
                    Prefs.saveFlag(owner.context, "false")
                    BillingManager.init(owner.context.applicationContext as Application, ConsentResultHandler.instanceA)
                    return
                }
                else -> {
                }
            }
            // This is reached only for an unrecognised status. Personalization follows the last
            // saved status; for example, a saved "NON_PERSONALIZED" starts ads with false.
            owner.initAds(owner.context, Prefs.readStatus(owner.context) == "PERSONALIZED")
        } else {
            FileUtils.log("status 2 = $status")
            when (status) {
                "PERSONALIZED" -> {
                    Prefs.saveFlag(owner.context, "true")
                    Prefs.saveStatus(owner.context, "PERSONALIZED")
                    owner.initAds(owner.context, true)
                    return
                }
                "NON_PERSONALIZED" -> {
                    Prefs.saveFlag(owner.context, "true")
                    Prefs.saveStatus(owner.context, "NON_PERSONALIZED")
                    owner.initAds(owner.context, false)
                    return
                }
                "User does not allow ads" -> {
                    // Same as mode 0, except that billing gets instanceB, so the caller's mode
                    // decides which handler receives the billing result.
                    Prefs.saveFlag(owner.context, "false")
                    BillingManager.init(owner.context.applicationContext as Application, ConsentResultHandler.instanceB)
                    return
                }
                else -> {
                }
            }
            // This is the same fallback as mode 0, driven by the saved status.
            owner.initAds(owner.context, Prefs.readStatus(owner.context) == "PERSONALIZED")
        }
    }
}
