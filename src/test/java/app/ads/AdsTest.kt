/*
 * Robolectric tests that start MainActivity through AdsTestStart and check the ads around it:
 * where the banner sits and what room it leaves, the interstitial that holds back the export, no
 * ads for a pro user, the ban after a banner click, the AppLovin MAX path, and remote config with
 * the app-open ad. Each test puts consent and preferences in place first, because they must be set
 * before start() creates the activity. finish() destroys every started activity and resets the
 * static ad and billing fields for the next test.
 */
package app.ads

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import app.ads.interstitial.InterstitialAds
import app.util.AppUtils
import androidx.startup.InitializationProvider
import org.robolectric.Robolectric
import com.qualedex.video.audio.remover.adutils.OpenAdsManager
import com.google.android.ump.ConsentInformation
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.android.ump.StandInConsentInformation
import com.qualedex.video.audio.remover.MainActivity
import com.qualedex.video.audio.remover.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Banners, the interstitial before the export, the ad-click ban, on the ad SDKs' stand-ins. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private val start = AdsTestStart()
    private val app = start.app

    @After
    fun finish() = start.finish()

    /**
     * Consent that allows ads and needs no form; it must run before start() so the activity starts
     * with it.
     */
    private fun consentGiven() {
        StandInConsentInformation.INSTANCE.setCanRequestAds(true)
        StandInConsentInformation.INSTANCE.setConsentStatus(ConsentInformation.ConsentStatus.NOT_REQUIRED)
    }

    /**
     * Bottom margin of binding.o; the tests expect it to equal the banner's height in pixels, or 0
     * when no banner is attached.
     */
    private fun MainActivity.pagerMargin() = ((binding.o as View).layoutParams as ViewGroup.MarginLayoutParams).bottomMargin

    private fun MainActivity.overlay() = (binding.k as View).visibility

    /**
     * True while any live thread has a frame of app.convert.TrimExportTask on its stack, which
     * tells whether the export has begun.
     */
    private fun exportRunning() =
        Thread.getAllStackTraces().values.any { stack -> stack.any { it.className == "app.convert.TrimExportTask" } }

    /**
     * Taps export: the tap shows the progress overlay at once, and [beforeExport] runs while it shows;
     * then waits until the export has ended, when only its finish event hides the overlay again (of
     * no video here, it may take long).
     */
    private fun MainActivity.exportAndWait(beforeExport: () -> Unit = {}) {
        findViewById<Button>(R.id.pause_video_button2)!!.performClick()
        assertEquals(View.VISIBLE, overlay())
        beforeExport()
        // idleUntil gives up without failing after 1200 rounds of 20 ms looper time plus 30 ms
        // sleep, about a minute, so the next assertion is what fails if the overlay never hides.
        start.idleUntil { overlay() == View.GONE }
        assertEquals(View.GONE, overlay())
    }

    /**
     * Fills this Rect with the view's visible area in root-view coordinates, fails when none of
     * the view is visible, and returns the Rect so that calls can be chained.
     */
    private fun Rect.of(view: View) = apply { assertTrue(view.getGlobalVisibleRect(this)) }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // the start command's screen
    fun aNonProStartLoadsTheBannerAndTheExportWaitsForTheInterstitial() {
        consentGiven()
        val activity = start.start()
        val banner = activity.bannerManager.adView
        assertSame(activity.binding.c, banner.parent)
        assertEquals(1, banner.childCount)
        // The margin equals the banner's ad size in pixels, so the content above stops where the
        // banner starts.
        assertEquals(banner.adSize.getHeightInPixels(activity), activity.pagerMargin())
        // The whole banner shows at the bottom, the collapsed sheet and its whole floating menu above it.
        val screenHeight = activity.window.decorView.height
        val bannerRect = Rect().of(banner)
        assertEquals(Rect(0, screenHeight - banner.height, banner.width, screenHeight), bannerRect)
        assertFalse(Rect.intersects(bannerRect, Rect().of(activity.findViewById(R.id.sliding_panel)!!)))
        val menu = activity.findViewById<View>(R.id.main_purchase_holder)!!
        // The menu's visible height equals its full height, so nothing covers or clips it, and its
        // bottom edge meets the banner's top.
        assertEquals(menu.height, Rect().of(menu).height())
        assertEquals(bannerRect.top, Rect().of(menu).bottom)

        // Start-up must already have loaded an interstitial; the !! fails the test otherwise.
        val interstitial = InterstitialAds.loadedInterstitial!!
        activity.exportAndWait {
            val ad = interstitial.showingDialog!!
            // While the ad dialog shows, half a second and an idle main thread still leave the
            // overlay up and no thread in the export task: the export waits for the ad, and
            // dismissing it lets the export go on.
            Thread.sleep(500)
            start.idle()
            assertEquals(View.VISIBLE, activity.overlay())
            assertFalse(exportRunning())
            ad.dismiss()
        }
        assertNull(InterstitialAds.loadedInterstitial)
    }

    @Test
    fun aProStartRequestsNoAdAndExportsAtOnce() {
        consentGiven()
        AppUtils.getAppPreferences(app).edit().putBoolean("IS_PRO", true).apply()
        val activity = start.start()
        val banner = activity.bannerManager.adView
        assertNull(banner.parent)
        assertEquals(0, banner.childCount)
        assertEquals(0, activity.pagerMargin())
        assertNull(InterstitialAds.loadedInterstitial)
        assertEquals(0, activity.bannerManager.maxAdView.childCount)
        // With no banner the floating menu rests at the bottom of the screen.
        assertEquals(activity.window.decorView.height, Rect().of(activity.findViewById(R.id.main_purchase_holder)!!).bottom)

        activity.exportAndWait()
    }

    @Test
    fun aBannerClickKeepsTheBannerAwayOnTheNextResume() {
        consentGiven()
        val activity = start.start()
        val banner = activity.bannerManager.adView
        // A click through the banner's listener stores LAST_BANNER_CLICK, and canShowAd given that
        // time returns false.
        banner.adListener!!.onAdClicked()
        assertFalse(InterstitialAds.canShowAd(InterstitialAds.getPrefs(app).getLong("LAST_BANNER_CLICK", 0L)))
        start.pauseAndResume(activity)
        assertNull(banner.parent)
        assertEquals(0, banner.childCount)
    }

    @Test
    fun theMaxPathLoadsTheBannerAndShowsTheInterstitialBeforeTheExport() {
        // false takes the AppLovin MAX path; resetStatics sets it back to true after the test.
        AppUtils.adMobNetwork = false
        com.google.ads.consent.ConsentInformation.getInstance(app).setConsentStatus(com.google.ads.consent.ConsentStatus.PERSONALIZED)
        val activity = start.start()
        val banner = activity.bannerManager.maxAdView
        assertSame(activity.binding.c, banner.parent)
        assertEquals(1, banner.childCount)
        assertEquals(AppUtils.dpToPx(50), activity.pagerMargin())
        val interstitial = InterstitialAds.interstitialAd!!
        assertTrue(interstitial.isReady)

        activity.exportAndWait { interstitial.showingDialog!!.dismiss() }
    }

    @Test
    fun remoteConfigReachesThePrefsAndTheAppOpenAdShowsWhenTheAppReturns() {
        consentGiven()
        // A fresh install: no remote config activated yet.
        FirebaseRemoteConfig::class.java.getDeclaredField("active").apply { isAccessible = true }.set(FirebaseRemoteConfig.getInstance(), HashMap<String, String>())
        // The platform would start the manifest's startup provider, which starts ProcessLifecycleOwner.
        Robolectric.buildContentProvider(InitializationProvider::class.java).create("${app.packageName}.androidx-startup")
        val activity = start.start()
        val prefs = InterstitialAds.getAdPreferences(app)
        assertEquals(345600000L, prefs.getLong("fetch_delay", 0L))
        assertEquals(4L, prefs.getLong("open_ads_interval", 0L))
        // The manifest's Application implements OpenAdsManager, which holds the AdMob app-open
        // manager.
        val openAds = (app as OpenAdsManager).adMobAppOpenManager
        assertTrue(openAds.isAdAvailable())

        // leaveAndReturn advances the main looper 2 s between stop and restart so the process
        // lifecycle sees the app go to the background; the return then shows the app-open ad as a
        // dialog.
        start.leaveAndReturn(activity)
        assertTrue(openAds.isShowingAd)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        ShadowDialog.getLatestDialog().dismiss()
        start.idle()
        // Within open_ads_interval hours no app-open ad shows again.
        start.leaveAndReturn(activity)
        assertFalse(openAds.isShowingAd)
        assertTrue(prefs.getLong("LAST_OPEN_AD_SHOWN", 0L) > 0L)
    }
}
