/*
 * Manages one banner slot that can be filled by either an AdMob AdView or an AppLovin MAX view.
 * Every method picks between them by calling AppUtils.isAlwaysEnabled: true means AdMob, false
 * means MAX. The constructor builds and sizes both views and registers on EventBus. If ads pass
 * the gate (AppUtils.isAllowed false and ConsentPrefs.isAdsAllowed true), it starts one of two
 * consent paths. On the AdMob path, requestAds leads to initAds, then initSdk, then a callback. On
 * the MAX path, requestConsent leads to initMaxSdk. startedPersonalized keeps the AdMob SDK from
 * being started twice, and adContainer lets ConsentState events put the view back into the last
 * container.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import banner.MaxBannerLoader
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.google.ads.consent.ConsentInformation
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.AdListener
import com.qualedex.video.audio.remover.view.MyViewPager
import consent.ConsentHelperCompanion
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.RequestConfiguration.PublisherPrivacyPersonalizationState
import com.google.android.gms.ads.RequestConfiguration
import org.greenrobot.eventbus.ThreadMode
import app.ads.interstitial.InterstitialAds as ConsentPrefs
import com.google.android.ump.ConsentInformation as UmpConsentInformation
import app.storage.FileUtils
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import app.util.AppUtils

/**
 * When adSizeCode and adSizeHeight are both zero, the AdMob banner gets a computed adaptive size;
 * otherwise adSizeCode is used as the width in dp, for example 300 and 250 give a 300x250 size.
 * unityUnitId is the MAX ad unit.
 */
class BannerAdController(
    mContext: Context,
    adUnitId: String?,
    unityUnitId: String?,
    enabled: Boolean,
    bannerType: Int,
    adSizeCode: Int,
    adSizeHeight: Int
) {
    val context: Context
    val enabled: Boolean
    val bannerType: Int
    val adSizeCode: Int
    val unityUnitId: String?
    val adMobView: AdView
    /**
     * Uses the MREC format only when adSizeCode is 300; any other code uses MaxAdView's default
     * constructor.
     */
    val maxAdView: MaxAdView
    /**
     * Holds the last container passed to attachToContainer, even when the gate failed there, so a
     * later eeaFlag event can add the view to it; while it is null, nothing is added.
     */
    var adContainer: RelativeLayout? = null

    init {
        context = mContext
        this@BannerAdController.enabled = enabled
        this.bannerType = bannerType
        this.adSizeCode = adSizeCode
        this.unityUnitId = unityUnitId
        adMobView = AdView(mContext)
        this.maxAdView =
            if (adSizeCode == 300) MaxAdView(unityUnitId, MaxAdFormat.MREC, mContext) else MaxAdView(
                unityUnitId,
                mContext
            )
        adMobView.setAdUnitId(adUnitId)
        // Adaptive sizing runs only when both size arguments are zero; a single zero still goes to
        // the fixed AdSize branch.
        if (adSizeHeight == 0 && adSizeCode == 0) {
            val window = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = window.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)
            val density = outMetrics.density
            var adWidthPixels = adMobView.getWidth().toFloat()

            // If the ad hasn't been laid out, default to the full screen width
            if (adWidthPixels == 0f) {
                adWidthPixels = outMetrics.widthPixels.toFloat()
            }
            // Converts pixels to dp because AdSize takes dp; for example, 1080 px at density 2.625
            // gives 411.
            val adWidth = (adWidthPixels / density).toInt()
            var adSize: AdSize = AdSize.INVALID
            // Reads the screen height from the application context's resources when there is one,
            // so the inner context shadows the property only inside this block.
            val context = mContext.applicationContext ?: mContext
            val resources: Resources? = context.resources
            val dm = resources?.displayMetrics
            val screenHeight = if (resources != null && dm != null && resources.configuration != null) Math.round(
                dm.heightPixels / dm.density
            ) else -1
            // The height is -1 only when resources, display metrics or configuration are missing,
            // and then the preset AdSize.INVALID size is used instead of a computed one.
            if (screenHeight == -1) {
                adSize = AdSize.INVALID
            } else {
                // Height follows the width, limited to 15% of the screen (at most 90) and at least 50
                val maxHeight = Math.min(90, Math.round(screenHeight.toFloat() * 0.15f))
                // Worked example: a screen of 411x890 dp gives maxHeight min(90, round(133.5)=134)
                // = 90; 411 is at most 432, so round(411/320*50) = 64, which stays inside 50..90,
                // and the result is AdSize(411, 64). A width of 700 gives round(700/728*90) = 87.
                val idealHeight = (
                    if (adWidth > 655) Math.round(adWidth.toFloat() / 728f * 90f)
                    else if (adWidth > 632) 81
                    else if (adWidth > 526) Math.round(adWidth.toFloat() / 468f * 60f)
                    else if (adWidth > 432) 68
                    else Math.round(adWidth.toFloat() / 320f * 50f)
                ).coerceAtMost(maxHeight).coerceAtLeast(50)
                adSize = AdSize(adWidth, idealHeight)
            }
            adMobView.setAdSize(adSize)
        } else {
            adMobView.setAdSize(AdSize(adSizeCode, adSizeHeight))
        }
        // Registration comes before the consent requests, so ConsentState events posted during
        // them reach gotPchListener.
        EventBus.getDefault().register(this)
        if ((!AppUtils.isAllowed(mContext) && ConsentPrefs.isAdsAllowed(mContext))) {
            if (AppUtils.isAlwaysEnabled(mContext)) {
                requestAds()
            } else {
                requestConsent()
            }
        }
    }

    fun requestAds() {
        // With UMP's canRequestAds, or a stored override equal to "true", the ads start right away
        // with the stored personalisation. gatherConsent still runs afterwards, and its result
        // goes to handler mode 0. Otherwise nothing starts until gatherConsent reports to handler
        // mode 1.
        val holder: ConsentHelperCompanion = ConsentHelper.consentProvider
        val ctx: Context = context
        if (holder.getInstance(ctx.applicationContext).consentInformation.canRequestAds()
            || ConsentPrefs.getOverride(ctx) == "true"
        ) {
            ctx.initAds(ConsentPrefs.getConsentStatus(ctx) == "PERSONALIZED")
            gatherConsent(ctx, ConsentStatusHandler(this, 0))
        } else {
            gatherConsent(ctx, ConsentStatusHandler(this, 1))
        }
    }

    fun requestConsent() {
        val ctx: Context = context
        // The status checks ignore case. Only UNKNOWN triggers a new consent request; PERSONALIZED
        // starts MAX personalised, and any other stored value starts it non-personalised.
        if (ConsentPrefs.getConsentStatus(ctx).equals("UNKNOWN", true)) {
            val callback: AdsConsentCallback = AdsConsentCallback(0, ctx, this)
            val consentInformation: ConsentInformation = ConsentInformation.getInstance(ctx)
            val testDeviceIDs: MutableList<String> = ActivityNames.emptyNames
            // Every id in ActivityNames.emptyNames is registered as a test device before the
            // update request is sent.
            for (s in testDeviceIDs) {
                consentInformation.addTestDevice(s)
            }
            val consentRequestProcessed: Ref.BooleanRef = Ref.BooleanRef()
            // The delayed task and the update listener share one BooleanRef, so the one-second
            // timer and the update response both see the same processed state.
            Handler(Looper.getMainLooper()).postDelayed(
                com.applovin.impl.sdk.nativeAd.g_2(consentRequestProcessed, 21, callback),
                1000
            )
            consentInformation.requestConsentInfoUpdate(
                arrayOf<String>("pub-0000000000000000"),
                ConsentUpdateListener(consentRequestProcessed, ctx, callback)
            )
        } else if (ConsentPrefs.getConsentStatus(ctx).equals("PERSONALIZED", true)) {
            initMaxSdk(ctx, true)
        } else {
            initMaxSdk(ctx, false)
        }
    }

    /**
     * Removing the view requires its parent to be a RelativeLayout, because the cast fails for any
     * other parent. pchFlag true also unregisters from EventBus, and then ConsentState events are
     * ignored until showAdMobBanner or showMaxBanner registers the controller again.
     */
    fun destroyBanner(pchFlag: Boolean) {
        if (AppUtils.isAlwaysEnabled(context)) {
            val adView: AdView = adMobView
            if (adView.getParent() != null) {
                val parent: RelativeLayout = adView.getParent() as RelativeLayout
                parent.removeView(adView)
            }
            adView.destroy()
            FileUtils.hideView(adView)
        } else {
            val adView: MaxAdView = maxAdView
            if (adView.getParent() != null) {
                val parent: RelativeLayout = adView.getParent() as RelativeLayout
                parent.removeView(adView)
            }
            adView.destroy()
            FileUtils.hideView(adView)
        }
        if (pchFlag) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun gotPchListener(event: ConsentState) {
        // Both branches destroy the active view without unregistering, so the controller keeps
        // receiving events.
        if (event.personalizedFlag) {
            if (AppUtils.isAlwaysEnabled(context)) {
                destroyBanner(false)
            } else {
                destroyBanner(false)
            }
        }
        // When both flags are set, the destroy above runs first; the view is then moved into
        // adContainer and the gated start runs again, just as in the constructor.
        if (event.eeaFlag) {
            if (AppUtils.isAlwaysEnabled(context)) {
                val adView: AdView = adMobView
                if (adView.getParent() != null) {
                    val parent: RelativeLayout = adView.getParent() as RelativeLayout
                    parent.removeView(adView)
                }
                adContainer?.addView(adView)
            } else {
                val adView: MaxAdView = maxAdView
                if (adView.getParent() != null) {
                    val parent: RelativeLayout = adView.getParent() as RelativeLayout
                    parent.removeView(adView)
                }
                adContainer?.addView(adView)
            }
            if ((!AppUtils.isAllowed(context) && ConsentPrefs.isAdsAllowed(context))) {
                if (AppUtils.isAlwaysEnabled(context)) {
                    requestAds()
                } else {
                    requestConsent()
                }
            }
        }
    }

    fun initSdk(callback: AdsConsentCallback, personalized: Boolean) {
        // Builds a fresh list each call, so test ids from earlier calls never pile up.
        val testDeviceIds: MutableList<String> = ArrayList()
        // The AdMob personalisation state is always DEFAULT here; the personalized argument
        // reaches only AppLovin's user-consent setting.
        val personalizationState: PublisherPrivacyPersonalizationState = PublisherPrivacyPersonalizationState.DEFAULT
        val testDeviceIDs: MutableList<String>? = ActivityNames.emptyNames
        testDeviceIds.clear()
        if (testDeviceIDs != null) {
            testDeviceIds.addAll(testDeviceIDs)
        }
        MobileAds.setRequestConfiguration(RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).setPublisherPrivacyPersonalizationState(personalizationState).build())
        var req: AdRequest? = null
        // When the gate fails, req stays null and the callback receives null; showAdMobBanner
        // treats a null request as "no ads" and destroys the banner.
        if ((!AppUtils.isAllowed(context) && ConsentPrefs.isAdsAllowed(context))) {
            AppLovinPrivacySettings.setHasUserConsent(personalized, context)
            AppLovinSdk.getInstance(context).getSettings().setMuted(true)
            req = AdRequest.Builder().build()
        }
        callback.invoke(req)
    }

    fun Context.initAds(personalized: Boolean) {
        // Recorded before the SDK call, so initAds(context, personalized) can skip a repeat start
        // even while this one is still running.
        startedPersonalized = personalized
        try {
            MobileAds.getInitializationStatus()
            initSdk(AdsConsentCallback(this@BannerAdController, this), personalized)
        } catch (e: Exception) {
            // If getInitializationStatus throws, the same init runs with the mode-2 callback
            // constructor instead of the two-argument one.
            initSdk(AdsConsentCallback(2, this, this@BannerAdController), personalized)
        }
    }


    fun initMaxSdk(context: Context?, gpsFlag: Boolean) {
        AppLovinSdk.getInstance(context)
        if (false) {
            val refreshAction: BannerRefreshAction = BannerRefreshAction(0, context, this)
            AppLovinPrivacySettings.setHasUserConsent(gpsFlag, this.context)
            AppLovinSdk.getInstance(this.context).getSettings().setMuted(true)
            refreshAction.execute()
        } else {
            // Sets AppLovin's mediation provider to "max" before MaxBannerLoader is created with
            // the consent flag.
            AppLovinSdk.getInstance(context).setMediationProvider("max")
            AppLovinSdk.getInstance(context)
            MaxBannerLoader(context, this, gpsFlag)
        }
    }

    fun refreshBanner(admobFlag: Boolean) {
        // Resuming needs the gate plus admobFlag true; in any other case the active view is
        // destroyed but stays subscribed to events.
        if ((!AppUtils.isAllowed(context) && admobFlag) && ConsentPrefs.isAdsAllowed(context)) {
            if (AppUtils.isAlwaysEnabled(context)) {
                val adView: AdView = adMobView
                FileUtils.showView(adView)
                // AdMob resumes the paused view, while MAX restarts auto-refresh, matching what
                // stopRefresh stopped.
                adView.resume()
            } else {
                val adView: MaxAdView = maxAdView
                FileUtils.showView(adView)
                adView.startAutoRefresh()
            }
        } else {
            if (AppUtils.isAlwaysEnabled(context)) {
                destroyBanner(false)
            } else {
                destroyBanner(false)
            }
        }
    }

    fun stopRefresh() {
        // Checks only isAllowed, not ConsentPrefs.isAdsAllowed, so refresh is paused even when ads
        // are not permitted.
        if ((!AppUtils.isAllowed(context))) {
            if (AppUtils.isAlwaysEnabled(context)) {
                adMobView.pause()
            } else {
                maxAdView.stopAutoRefresh()
            }
        }
    }

    fun attachToContainer(container: RelativeLayout, viewPager : MyViewPager? , margin : Int) {
        // Stored before the gate check, so ConsentState events can use this container later.
        adContainer = container
        if ((!AppUtils.isAllowed(context) && ConsentPrefs.isAdsAllowed(context) && enabled)) {
            // A view is added only to an empty container, so repeated calls never stack a second
            // banner.
            if (container.getChildCount() == 0) {
                if (AppUtils.isAlwaysEnabled(context)) {
                    val adView: AdView = adMobView
                    if (adView.getParent() != null) {
                        val parent: RelativeLayout = adView.getParent() as RelativeLayout
                        parent.removeView(adView)
                    }
                    container.addView(adView)
                } else {
                    val adView: MaxAdView = maxAdView
                    if (adView.getParent() != null) {
                        val parent: RelativeLayout = adView.getParent() as RelativeLayout
                        parent.removeView(adView)
                    }
                    container.addView(adView)
                }
            }

            if(viewPager != null){
                // The pager's layoutParams must be MarginLayoutParams; its bottom margin is set to
                // margin, for example to keep it clear of the banner.
                val params = viewPager.layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(0, 0, 0, margin)
            }

            // Only the MAX path resizes the container: 300x250 dp for MREC, or otherwise a 50 dp
            // height with the width unchanged.
            if (!AppUtils.isAlwaysEnabled(context)) {
                if (adSizeCode == 300) {
                    val lp = container.layoutParams as ViewGroup.MarginLayoutParams
                    lp.width = AppUtils.dpToPx(300)
                    lp.height = AppUtils.dpToPx(250)
                } else {
                    val lp = container.layoutParams as ViewGroup.MarginLayoutParams
                    lp.height = AppUtils.dpToPx(50)
                }
            }
        }
    }

    // MainActivity's names for the members above.
    val adView: AdView
        get() = adMobView

    fun loadBanner(container: RelativeLayout, viewPager: MyViewPager?, margin: Int) =
        attachToContainer(container, viewPager, margin)

    fun pause() = stopRefresh()

    fun resume(admobFlag: Boolean) = refreshBanner(admobFlag)

    fun destroy(pchFlag: Boolean) = destroyBanner(pchFlag)

    /** The personalisation the ads were last started with (null: not started by this controller). */
    var startedPersonalized: Boolean? = null

    /**
     * ConsentStatusHandler's start: skipped when requestAds already started the ads with the same
     * personalisation, so the SDK and the banner are not started twice.
     */
    @JvmName("initAdsWith")
    fun initAds(context: Context, personalized: Boolean) {
        // Example: if requestAds started the ads with true and the handler later passes true,
        // nothing happens; if it passes false, the ads start again as non-personalised.
        if (startedPersonalized != personalized) context.initAds(personalized)
    }

    /** Consent settled elsewhere (the privacy options form, FlagHolder): start the ads with it. */
    fun setAdRequest(context: Context, personalized: Boolean) {
        // Uses the same gate and the same AdMob or MAX choice as the constructor.
        if (!AppUtils.isAllowed(context) && ConsentPrefs.isAdsAllowed(context)) {
            if (AppUtils.isAlwaysEnabled(context)) context.initAds(personalized) else initMaxSdk(context, personalized)
        }
    }

    /**
     * The UMP consent flow: refreshes the consent information, shows the consent form when it is
     * required and reports the outcome as ConsentStatusHandler reads it: "PERSONALIZED",
     * "NON_PERSONALIZED", "User does not allow ads", or "Error: ..." when the update or form fails.
     */
    fun gatherConsent(context: Context, onResult: (String) -> Unit) {
        // A non-Activity context reports an error right away, without calling UMP, since the form
        // must be shown from an activity.
        val activity = context as? Activity
        if (activity == null) {
            onResult("Error: the consent form needs an activity")
            return
        }
        val info = ConsentHelper.getInstance(activity).consentInformation
        // Sends default request parameters; the form shows only when UMP reports that it is
        // required.
        info.requestConsentInfoUpdate(activity, ConsentRequestParameters.Builder().build(), {
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { error ->
                if (error != null) {
                    onResult("Error: " + error.message)
                } else if (info.consentStatus == UmpConsentInformation.ConsentStatus.NOT_REQUIRED
                    || ConsentHelper.canShowPersonalizedAds(activity)
                ) {
                    // Consent status NOT_REQUIRED counts as personalised whatever ConsentHelper
                    // reports; the canShowAds check is reached only after the personalised checks
                    // fail.
                    onResult("PERSONALIZED")
                } else if (ConsentHelper.canShowAds(activity)) {
                    onResult("NON_PERSONALIZED")
                } else {
                    onResult("User does not allow ads")
                }
            }
        }, { error -> onResult("Error: " + error.message) })
    }

    companion object {
        @JvmStatic
        fun showAdMobBanner(controller: BannerAdController, context: Context, req: AdRequest?) {
            val disableAds: Boolean = AppUtils.isAllowed(context)
            val adView: AdView = controller.adMobView
            // Ads are dropped when disabled, when there is no request or when the controller is
            // disabled; destroy is skipped if the view is already GONE.
            if ((disableAds || req == null) || !controller.enabled) {
                if (adView.getVisibility() != View.GONE) {
                    controller.destroyBanner(false)
                }
            } else {
                // Unregistering first keeps the register call from failing for a controller that
                // is already subscribed, and it restores the subscription that destroyBanner(true)
                // removed.
                EventBus.getDefault().unregister(controller)
                EventBus.getDefault().register(controller)
                FileUtils.showView(adView)
                adView.loadAd(req)
                // The listener is attached after loadAd is called.
                adView.setAdListener(AdMobBannerListener(controller, context))
            }
        }

        @JvmStatic
        fun showMaxBanner(controller: BannerAdController, context: Context) {
            val disableAds: Boolean = AppUtils.isAllowed(context)
            val adView: MaxAdView = controller.maxAdView
            // Unlike the AdMob variant, there is no request to check, and no load call is made
            // here; only visibility and the listener are set.
            if (disableAds || !controller.enabled) {
                if (adView.getVisibility() != View.GONE) {
                    controller.destroyBanner(false)
                }
            } else {
                EventBus.getDefault().unregister(controller)
                EventBus.getDefault().register(controller)
                FileUtils.showView(adView)
                adView.setListener(BannerAdListener(controller, context))
            }
        }
    }
}
