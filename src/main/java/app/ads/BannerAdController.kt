package app.ads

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
import com.google.android.gms.internal.ads.aw0
import com.google.android.gms.internal.ads.`is`
import com.qualedex.video.audio.remover.view.MyViewPager
import consent.ConsentHolder
import flags.ResultFlag
import g.v0_2
import gb.d_2
import gb.j_2
import k4.f_2
import k4.g_2
import k4.h_2
import k4.o_2
import k4.p_2
import org.greenrobot.eventbus.ThreadMode
import prefs.ConsentPrefs
import q4.j2_2
import app.storage.FileUtils
import text.StringsUtil
import app.util.AppUtils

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
    val adMobView: h_2
    val maxAdView: MaxAdView
    var adContainer: RelativeLayout? = null

    init {
        context = mContext
        this@BannerAdController.enabled = enabled
        this.bannerType = bannerType
        this.adSizeCode = adSizeCode
        this.unityUnitId = unityUnitId
        adMobView = h_2(mContext)
        // Code 300 selects the MREC format. attachToContainer sizes the container to 300x250 dp
        // for this same code, so the two must stay in step.
        this.maxAdView =
            if (adSizeCode == 300) MaxAdView(unityUnitId, MaxAdFormat.MREC, mContext) else MaxAdView(
                unityUnitId,
                mContext
            )
        adMobView.setAdUnitId(adUnitId)
        // The size is computed from the screen only when both height and code are 0. Any other
        // pair is passed straight through as a fixed size.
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
            // This converts pixels to dp, since the size below is built in dp. For example, 1080
            // px at density 3 gives 360.
            val adWidth = (adWidthPixels / density).toInt()
            var adSize: g_2 = g_2.i
            val adsUtil: aw0 = `is`.b
            val context = mContext.applicationContext ?: mContext
            val resources: Resources? = context.resources
            val dm = resources?.displayMetrics
            val screenHeight = if (resources != null && dm != null && resources.configuration != null) Math.round(
                dm.heightPixels / dm.density
            ) else -1
            // The height is -1 only when resources, display metrics or configuration are missing,
            // and then the preset g_2.m size is used instead of a computed one.
            if (screenHeight == -1) {
                adSize = g_2.m
            } else {
                // Height follows the width, limited to 15% of the screen (at most 90) and at least 50
                val maxHeight = Math.min(90, Math.round(screenHeight.toFloat() * 0.15f))
                // The height follows the banner's aspect ratio for its width class, then is
                // clamped to the 15% cap and a floor of 50. For example, a 360 dp width gives
                // round(360 / 320 * 50) = 56. On a 640 dp tall screen the cap is min(90, 96) = 90,
                // so the height stays 56. A 700 dp width gives round(700 / 728 * 90) = 88, which
                // passes unchanged.
                val idealHeight = (
                    if (adWidth > 655) Math.round(adWidth.toFloat() / 728f * 90f)
                    else if (adWidth > 632) 81
                    else if (adWidth > 526) Math.round(adWidth.toFloat() / 468f * 60f)
                    else if (adWidth > 432) 68
                    else Math.round(adWidth.toFloat() / 320f * 50f)
                ).coerceAtMost(maxHeight).coerceAtLeast(50)
                adSize = g_2(adWidth, idealHeight)
            }
            adSize.d = true
            adMobView.setAdSize(adSize)
        } else {
            adMobView.setAdSize(g_2(adSizeCode, adSizeHeight))
        }
        // This registration is undone by destroyBanner(true). The show methods call k then i so
        // the controller is never registered twice.
        d_2.b().i(this)
        // Ads load only when AppUtils.isAllowed is false and the stored preference allows ads.
        // isAlwaysEnabled chooses the AdMob path over the MAX path here and in every method below.
        if ((!AppUtils.isAllowed(mContext) && ConsentPrefs.isAdsAllowed(mContext))) {
            if (AppUtils.isAlwaysEnabled(mContext)) {
                requestAds()
            } else {
                requestConsent()
            }
        }
    }

    fun requestAds() {
        val holder: ConsentHolder = ConsentManager.holder
        val ctx: Context = context
        // An override value of "true" loads ads even when the consent information says ads cannot
        // be requested.
        if (holder[ctx.applicationContext].info.canRequestAds()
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
        // Only an "UNKNOWN" status triggers a consent update. A stored status goes directly to
        // MAX, personalized only for "PERSONALIZED".
        if (StringsUtil.equalsIgnoreCase(ConsentPrefs.getConsentStatus(ctx), "UNKNOWN")) {
            val callback: AdsConsentCallback = AdsConsentCallback(0, ctx, this)
            val consentInformation: ConsentInformation = ConsentInformation.getInstance(ctx)
            val testDeviceIDs: MutableList<String> = ActivityNames.emptyNames
            for (s in testDeviceIDs) {
                consentInformation.addTestDevice(s)
            }
            val consentRequestProcessed: ResultFlag = ResultFlag()
            // The delayed task and the update listener share one ResultFlag, so the one-second
            // timer and the update response both see the same processed state.
            Handler(Looper.getMainLooper()).postDelayed(
                com.applovin.impl.sdk.nativeAd.g_2(consentRequestProcessed, 21, callback),
                1000
            )
            consentInformation.requestConsentInfoUpdate(
                arrayOf<String>("pub-0000000000000000"),
                ConsentUpdateListener(consentRequestProcessed, ctx, callback)
            )
        } else if (StringsUtil.equalsIgnoreCase(ConsentPrefs.getConsentStatus(ctx), "PERSONALIZED")) {
            initMaxSdk(ctx, true)
        } else {
            initMaxSdk(ctx, false)
        }
    }

    fun destroyBanner(pchFlag: Boolean) {
        if (AppUtils.isAlwaysEnabled(context)) {
            val adView: h_2 = adMobView
            // The cast assumes any parent is a RelativeLayout, and it throws otherwise. The view
            // is detached before it is destroyed so the old container keeps no reference to it.
            if (adView.getParent() != null) {
                val parent: RelativeLayout = adView.getParent() as RelativeLayout
                parent.removeView(adView)
            }
            adView.a()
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
        // Only a true flag unregisters the controller. Internal teardowns pass false, so the
        // controller still receives later consent events.
        if (pchFlag) {
            d_2.b().k(this)
        }
    }

    @j_2(threadMode = ThreadMode.MAIN)
    fun gotPchListener(event: ConsentState) {
        if (event.personalizedFlag) {
            if (AppUtils.isAlwaysEnabled(context)) {
                destroyBanner(false)
            } else {
                destroyBanner(false)
            }
        }
        // adContainer stays null until attachToContainer runs, so before that the view is only
        // detached and not re-added.
        if (event.eeaFlag) {
            if (AppUtils.isAlwaysEnabled(context)) {
                val adView: h_2 = adMobView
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
            // After re-attaching, loading restarts through the same gate the constructor uses.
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
        val testDeviceIds: MutableList<String> = ArrayList()
        val personalizationState: o_2 = o_2.DEFAULT
        val testDeviceIDs: MutableList<String>? = ActivityNames.emptyNames
        testDeviceIds.clear()
        if (testDeviceIDs != null) {
            testDeviceIds.addAll(testDeviceIDs)
        }
        MobileAds.b(p_2(-1, -1, null, testDeviceIds, personalizationState))
        var req: f_2? = null
        // req stays null when ads are not permitted, and showAdMobBanner then tears the banner
        // down instead of loading it.
        if ((!AppUtils.isAllowed(context) && ConsentPrefs.isAdsAllowed(context))) {
            AppLovinPrivacySettings.setHasUserConsent(personalized, context)
            AppLovinSdk.getInstance(context).getSettings().setMuted(true)
            req = f_2(
                v0_2(20)
            )
        }
        callback.invoke(req)
    }

    /**
     * If the j2_2 call throws, initialization still proceeds, using the callback built with code
     * 2.
     */
    fun Context.initAds(personalized: Boolean) {
        try {
            j2_2.e().d()
            initSdk(AdsConsentCallback(this@BannerAdController, this), personalized)
        } catch (e: Exception) {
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
            AppLovinSdk.getInstance(context).setMediationProvider("max")
            AppLovinSdk.getInstance(context)
            MaxBannerLoader(context, this, gpsFlag)
        }
    }

    fun refreshBanner(admobFlag: Boolean) {
        // A false admobFlag, or ads being disallowed, destroys the banner without unregistering
        // it.
        if ((!AppUtils.isAllowed(context) && admobFlag) && ConsentPrefs.isAdsAllowed(context)) {
            if (AppUtils.isAlwaysEnabled(context)) {
                val adView: h_2 = adMobView
                FileUtils.showView(adView)
                adView.d()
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
        // Refresh is only stopped when ads are not disabled by AppUtils.isAllowed.
        if ((!AppUtils.isAllowed(context))) {
            if (AppUtils.isAlwaysEnabled(context)) {
                adMobView.c()
            } else {
                maxAdView.stopAutoRefresh()
            }
        }
    }

    fun attachToContainer(container: RelativeLayout, viewPager : MyViewPager? , margin : Int) {
        adContainer = container
        if ((!AppUtils.isAllowed(context) && ConsentPrefs.isAdsAllowed(context) && enabled)) {
            // The view is added only to an empty container, so repeated attach calls never stack
            // banners.
            if (container.getChildCount() == 0) {
                if (AppUtils.isAlwaysEnabled(context)) {
                    val adView: h_2 = adMobView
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
                // The pager's layout params must be MarginLayoutParams or this cast throws. The
                // bottom margin keeps the pager content clear of the banner.
                val params = viewPager.layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(0, 0, 0, margin)
            }

            // Container sizing applies only on the MAX path. The AdMob view keeps the size set in
            // the constructor.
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

    companion object {
        @JvmStatic
        fun showAdMobBanner(controller: BannerAdController, context: Context, req: f_2?) {
            val disableAds: Boolean = AppUtils.isAllowed(context)
            val adView: h_2 = controller.adMobView
            // A null request, ads disabled, or the controller disabled all remove the banner. The
            // teardown is skipped when the view is already GONE.
            if ((disableAds || req == null) || !controller.enabled) {
                if (adView.getVisibility() != View.GONE) {
                    controller.destroyBanner(false)
                }
            } else {
                // Unregistering before registering keeps exactly one registration however often a
                // banner is shown.
                d_2.b().k(controller)
                d_2.b().i(controller)
                FileUtils.showView(adView)
                adView.b(req)
                adView.setAdListener(com.google.ads.mediation.e_2(controller, context))
            }
        }

        @JvmStatic
        fun showMaxBanner(controller: BannerAdController, context: Context) {
            val disableAds: Boolean = AppUtils.isAllowed(context)
            val adView: MaxAdView = controller.maxAdView
            if (disableAds || !controller.enabled) {
                if (adView.getVisibility() != View.GONE) {
                    controller.destroyBanner(false)
                }
            } else {
                d_2.b().k(controller)
                d_2.b().i(controller)
                FileUtils.showView(adView)
                adView.setListener(BannerAdListener(controller, context))
            }
        }
    }
}
