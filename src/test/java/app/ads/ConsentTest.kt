/*
 * Robolectric tests of the first-run consent flow, started through AdsTestStart: the dialog that
 * asks when StandInConsentInformation refuses ads by default, its buttons, an offline start, a
 * purchase while it shows, starts that need no asking, and the AppLovin path. startApp stores a
 * recent LAST_SHOW_PURCHASE and the network state before start(), which keeps the purchase sheet's
 * timed opening out of the start. finish() destroys the activities and resets statics and the
 * event bus.
 */
package app.ads

import androidx.appcompat.app.AlertDialog
import app.ads.interstitial.InterstitialAds
import app.util.AppUtils
import com.android.billingclient.api.Purchase
import com.google.android.ump.ConsentInformation
import com.google.android.ump.StandInConsentInformation
import com.qualedex.video.audio.remover.MainActivity
import com.qualedex.video.audio.remover.R
import managers.AdsLoadedEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** First-run consent and the "allow ads or buy pro" dialog, on the UMP stand-in ("not allowed" by default). */
@RunWith(RobolectricTestRunner::class)
class ConsentTest {
    private val start = AdsTestStart()
    private val app = start.app

    @After
    fun finish() = start.finish()

    /** Starts the app online, the purchase sheet having opened by itself lately (so it stays closed). */
    private fun startApp(online: Boolean = true): MainActivity {
        // A showing from just now keeps the sheet's timed opening out of these starts, so a change
        // in purchaseManager.b().f comes from the consent buttons.
        InterstitialAds.getPrefs(app).edit().putLong("LAST_SHOW_PURCHASE", System.currentTimeMillis()).apply()
        // Set before start(): an offline start does not show the consent dialog.
        start.online(online)
        return start.start()
    }

    /**
     * The manager's dialog may be null, hence the nullable cast; askedForConsent is false then.
     */
    private fun MainActivity.consentDialog() = consentDialogManager.dialog as AlertDialog?

    private fun MainActivity.askedForConsent() = consentDialog()?.isShowing == true

    /**
     * Idling after the click runs what the click posts to the main thread before the next
     * assertion.
     */
    private fun AlertDialog.click(id: Int) {
        findViewById<android.view.View>(id)!!.performClick()
        start.idle()
    }

    @Test
    fun aRefusedConsentAsksInADialogThatOnlyItsButtonsClose() {
        val activity = startApp()
        // Before any answer the stored consent is the string "false".
        assertEquals("false", InterstitialAds.getConsent(app))
        val dialog = activity.consentDialog()!!
        assertTrue(dialog.isShowing)
        // Not cancelable, so back leaves it showing.
        assertFalse(shadowOf(dialog).isCancelable)
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)

        // Know more: its own dialog, whose button brings the consent dialog back.
        dialog.click(R.id.know_more)
        // Know more hides the consent dialog and shows its own, the latest dialog created.
        assertFalse(dialog.isShowing)
        val knowMore = ShadowDialog.getLatestDialog() as AlertDialog
        knowMore.click(R.id.btn_know_more_ok)
        assertFalse(knowMore.isShowing)
        assertTrue(dialog.isShowing)
        // Its OK button shows the same dialog object again rather than a new one.
        assertSame(dialog, activity.consentDialog())

        // Got it: the purchase sheet.
        dialog.click(R.id.btn_gotit)
        assertFalse(dialog.isShowing)
        assertTrue(activity.purchaseManager.b().f)
    }

    @Test
    fun noOpensThePrivacyFormWhoseAnswerStartsTheAds() {
        val activity = startApp()
        val dialog = activity.consentDialog()!!
        val banner = activity.bannerManager.adView
        assertEquals(0, banner.childCount)
        // In the form the user allows ads without personalisation: purposes 1, 2, 4, 7, 9, 10 and Google (vendor 755).
        app.getSharedPreferences("${app.packageName}_preferences", 0).edit()
            .putString("IABTCF_PurposeConsents", "1101111111").putString("IABTCF_VendorConsents", "0".repeat(754) + "1").commit()
        // The TCF strings were written before the click, so the form's answer is already stored
        // when btn_negative opens it; it allows ads without personalisation, hence
        // NON_PERSONALIZED, an unpersonalised banner and a loaded interstitial.
        dialog.click(R.id.btn_negative)
        assertFalse(dialog.isShowing)
        assertEquals("true", InterstitialAds.getConsent(app))
        assertEquals("NON_PERSONALIZED", InterstitialAds.getStatus(activity))
        assertEquals(1, banner.childCount)
        assertEquals(false, activity.bannerManager.startedPersonalized)
        assertNotNull(InterstitialAds.loadedInterstitial)
    }

    @Test
    fun offlineItIsNotShownAndAPurchaseClosesItForGood() {
        val offline = startApp(online = false)
        assertEquals("false", InterstitialAds.getConsent(app))
        assertFalse(offline.askedForConsent())
        start.stop(offline)

        val activity = startApp()
        assertTrue(activity.askedForConsent())
        // A purchase of audio_remover_purchased arriving through the billing listener makes the
        // user pro and closes the showing dialog.
        PurchaseUpdateListener(app).onPurchasesUpdated(AdsTestStart.OK, listOf(Purchase(
            """{"orderId":"GPA.1","packageName":"${app.packageName}","productId":"audio_remover_purchased","purchaseTime":1,"purchaseState":0,"purchaseToken":"t"}""", "s")))
        start.idle()
        assertTrue(AppUtils.isPro(app))
        assertFalse(activity.askedForConsent())
        // Posting StringValue(null) on the bus afterwards does not bring the dialog back.
        EventBus.getDefault().post(StringValue(null))
        start.idle()
        assertFalse(activity.askedForConsent())
    }

    /**
     * Counts AdsLoadedEvent posts; it sits on the default bus, which resetStatics replaces after
     * each test, so no count carries over.
     */
    class BannerLoads {
        var count = 0
        @Subscribe
        fun loaded(event: AdsLoadedEvent) { count++ }
    }

    @Test
    fun consentGivenStartsTheAdsOnceAStartWithoutAsking() {
        // Consent is not required here; on a first start the consent information is not yet updated.
        StandInConsentInformation.INSTANCE.setConsentStatus(ConsentInformation.ConsentStatus.NOT_REQUIRED)
        // Registered before the first start so that its load is counted.
        val loads = BannerLoads().also { EventBus.getDefault().register(it) }
        val first = startApp()
        assertFalse(first.askedForConsent())
        assertEquals("true", InterstitialAds.getConsent(app))
        assertEquals("PERSONALIZED", InterstitialAds.getStatus(first))
        assertEquals(1, loads.count)
        start.stop(first)

        // The next start may request ads at once with the stored answer; the consent update finds the same.
        StandInConsentInformation.INSTANCE.setCanRequestAds(true)
        val again = startApp()
        assertEquals(2, loads.count)
        assertEquals(1, again.bannerManager.adView.childCount)
    }

    @Test
    fun onTheAppLovinPathAnAdFreeChoiceOpensTheSheetAndTheAdsStart() {
        AppUtils.adMobNetwork = false
        // UNKNOWN status and an ad-free choice in the form: the start ends with b().f true and the
        // MAX banner loaded.
        com.google.ads.consent.ConsentInformation.getInstance(app).setConsentStatus(com.google.ads.consent.ConsentStatus.UNKNOWN)
        com.google.ads.consent.ConsentForm.chooseAdFree(true)
        val activity = startApp()
        assertTrue(activity.purchaseManager.b().f)
        assertEquals(1, activity.bannerManager.maxAdView.childCount)
    }
}
