package app.ads

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import app.ads.interstitial.InterstitialAds
import app.util.AppUtils
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.google.android.ump.StandInConsentInformation
import com.qualedex.video.audio.remover.MainActivity
import org.greenrobot.eventbus.EventBus
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.util.ReflectionHelpers

/**
 * The real start for the ad, billing and consent tests: MainActivity under the manifest's
 * Application, run until the main thread is idle; everything the app keeps in static fields is put
 * back, and every started activity is destroyed so that it leaves the event bus.
 */
class AdsTestStart {
    val app: Application = RuntimeEnvironment.getApplication()
    /**
     * The started controllers are tracked so finish can destroy every one, and each activity
     * leaves the event bus.
     */
    private val started = mutableListOf<ActivityController<MainActivity>>()

    init {
        resetStatics() // a test that started the app without this class may have left them set
    }

    fun start(): MainActivity {
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        started += controller
        // setup runs create, start, postCreate, resume and visible.
        controller.setup()
        // Running what the start posted lets ads and layout settle before the test checks them.
        idle()
        return controller.get()
    }

    fun stop(activity: MainActivity) {
        // first throws NoSuchElementException for an activity not started through this class.
        val controller = started.first { it.get() === activity }
        started -= controller
        controller.pause().stop().destroy()
    }

    fun pauseAndResume(activity: MainActivity) {
        // Going through the full cycle makes onStart and onResume run again.
        started.first { it.get() === activity }.pause().stop().restart().start().resume()
        idle()
    }

    /** The app goes to the background (the process lifecycle hears of it after its delay) and back. */
    fun leaveAndReturn(activity: MainActivity) {
        val controller = started.first { it.get() === activity }
        controller.pause().stop()
        // Two seconds is longer than the process lifecycle's delay before it reports the app in
        // the background.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        controller.restart().start().resume()
        idle()
    }

    /** Runs the main thread until [done] (work on other threads, such as an export, may take a while). */
    fun idleUntil(done: () -> Boolean) {
        // The loop makes at most 1200 rounds, so the sleeps alone add up to 36 s. A timeout
        // returns without failing.
        repeat(1200) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            if (done()) return
            // The real sleep gives work on other threads time; idling the looper alone does not
            // advance it.
            Thread.sleep(30)
        }
    }

    /**
     * This runs only messages that are due now. Delayed ones need idleFor.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun online(connected: Boolean) {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        // Without the INTERNET capability, the active network counts as offline.
        if (connected) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
    }

    fun finish() {
        // toList copies the list first, because stop removes from started.
        started.toList().forEach { stop(it.get()) }
        resetStatics()
    }

    companion object {
        /**
         * Puts back what the app keeps in static fields; a fresh event bus too, since the old one's
         * main-thread poster may wait on a message that the last test's looper reset dropped.
         */
        fun resetStatics() {
            // Each value here is the app's fresh-process state, so every new static the app keeps
            // belongs here too.
            BillingManager.billingClient = null
            BillingManager.pendingPurchases.clear()
            InterstitialAds.loadedInterstitial = null
            InterstitialAds.interstitialAd = null
            StandInConsentInformation.INSTANCE.reset()
            com.google.ads.consent.ConsentForm.chooseAdFree(false)
            AppUtils.adMobNetwork = true
            // Clearing the singleton field makes the next EventBus.getDefault() build a new bus.
            ReflectionHelpers.setStaticField(EventBus::class.java, "defaultInstance", null)
        }

        val OK: BillingResult = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
    }
}
