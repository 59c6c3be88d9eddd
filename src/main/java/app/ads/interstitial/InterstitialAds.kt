/*
 * Manages full-screen ads from two networks and picks one per call with AppUtils.isAlwaysEnabled:
 * the AdMob InterstitialAd when it is true, the AppLovin MAX ad otherwise. maybeLoadInterstitial
 * and createInterstitialAd load ads into the shared fields. The show methods never load anything,
 * so a load must come first. Click throttling, consent strings and the ban live in the default
 * SharedPreferences under fixed keys, which the many alias methods at the end read and write too.
 * getFileExtension and isVideo are unrelated file-type helpers.
 */
package app.ads.interstitial

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.text.TextUtils
import android.webkit.MimeTypeMap
import app.ads.AdEventHandler
import app.ads.InterstitialLoadCallback
import app.ads.MaxAdEventListener
import app.convert.TrimExportTask
import app.storage.FileUtils
import app.util.AppUtils
import com.applovin.mediation.ads.MaxInterstitialAd
import java.net.URLConnection
import java.util.concurrent.TimeUnit
import n6.Checks
import androidx.preference.PreferenceManager
import model.VideoEntry
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.applovin.sdk.AppLovinSdk
import app.ads.OpenAdsListener

object InterstitialAds {
    /**
     * The single MAX ad reused across screens, tied to the Activity first passed to
     * createInterstitialAd.
     */
    @JvmField
    var interstitialAd: MaxInterstitialAd? = null
    /**
     * The AdMob ad that the show paths use; they show it only while it is non-null.
     */
    @JvmField
    var loadedInterstitial: InterstitialAd? = null
    @JvmField
    var initialized = false
    /**
     * The last non-null request given to loadInterstitial, kept even when no load starts.
     */
    @JvmField
    var adRequest: AdRequest? = null

    @JvmStatic
    fun getPersonalizationStatus(view: Context): String? {
        // Returns "UNKNOWN" until a status has been saved.
        return getAdPreferences(view).getString("IS_PERSONALIZED", "UNKNOWN")
    }
    @JvmStatic
    fun getLastInterstitialClickTime(context: Context): Long {
        return getAdPreferences(context).getLong("LAST_INTERSTITIAL_CLICK", 0L)
    }
    @JvmStatic
    fun maybeLoadInterstitial(view: Context, activity: AdRequest?, editor: Boolean) {
        if (editor) {
            if (AppUtils.isAlwaysEnabled(view)) {
                loadInterstitial(view, activity)
            } else {
                createInterstitialAd(view)
            }
        }
    }
    @JvmStatic
    fun getFileExtension(url: String): String {
        // The platform can return an empty extension for some names, for example ones with spaces,
        // so the fallback below splits on the last dot itself.
        val extension = MimeTypeMap.getFileExtensionFromUrl(url)
        if (!TextUtils.isEmpty(extension)) {
            return extension
        }
        return if (url.contains(".")) {
            // The fallback cuts after the last dot anywhere in the string, so "dir.v2/file" gives
            // "v2/file" and a trailing dot gives "".
            url.substring(url.lastIndexOf(".") + 1, url.length)
        } else {
            ""
        }
    }
    @JvmStatic
    fun hasTenMinutesElapsed(timestamp: Long): Boolean {
        // A timestamp of 0, the stored default, always counts as elapsed; a future timestamp never
        // does.
        return System.currentTimeMillis() - timestamp >= TimeUnit.MINUTES.toMillis(10)
    }
    // Counts ad clicks within a three hour window; the fifth click sets a 24 hour ban.
    @JvmStatic
    fun registerAdClick(context: Context): Long {
        val currentTime = System.currentTimeMillis()
        // This method never writes LAST_ADS_CLICK. The window only moves once a caller stores the
        // returned time, and before that the default of 0 makes every click start a new window.
        val elapsed = currentTime - getAdPreferences(context).getLong("LAST_ADS_CLICK", 0L)
        val unit = TimeUnit.HOURS
        if (elapsed >= unit.toMillis(3L)) {
            // A stale window restarts the count at 1, counting this click.
            getAdPreferences(context).edit().putLong("ADS_CLICK_COUNTER", 0L).apply()
            val counter = getAdPreferences(context).getLong("ADS_CLICK_COUNTER", 0L) + 1L
            getAdPreferences(context).edit().putLong("ADS_CLICK_COUNTER", counter).apply()
        } else if (getAdPreferences(context).getLong("ADS_CLICK_COUNTER", 0L) >= 4L) {
            val banUntil = unit.toMillis(24L) + System.currentTimeMillis()
            getAdPreferences(context).edit().putLong("BAN_TIMESTAMP", banUntil).apply()
            getAdPreferences(context).edit().putLong("ADS_CLICK_COUNTER", 0L).apply()
        } else {
            val counter = getAdPreferences(context).getLong("ADS_CLICK_COUNTER", 0L) + 1L
            getAdPreferences(context).edit().putLong("ADS_CLICK_COUNTER", counter).apply()
        }
        return currentTime
    }
    @JvmStatic
    fun isBanExpired(context: Context): Boolean {
        // With no stored ban the default 0 is always in the past, so this returns true.
        return System.currentTimeMillis() >= getAdPreferences(context).getLong("BAN_TIMESTAMP", 0L)
    }
    @JvmStatic
    fun setPersonalizationStatus(context: Context, status: String) {
        getAdPreferences(context).edit().putString("IS_PERSONALIZED", status).apply()
    }
    @JvmStatic
    fun saveUmpConsentResult(context: Context, result: String) {
        getAdPreferences(context).edit().putString("CAN_LOAD_ADS_UMP_SUCCESS", result).apply()
    }
    @JvmStatic
    fun showInterstitialAd(context: Context?) {
        // A null context, or one Checks rejects, shows nothing.
        if (context == null || !Checks.isContextValid(context)) {
            return
        }
        if (AppUtils.isAlwaysEnabled(context)) {
            // The field is copied once so the null check and show use the same ad.
            val ad = loadedInterstitial
            if (ad != null && !AppUtils.isAllowed(context)) {
                try {
                    loadedInterstitial?.setFullScreenContentCallback(AdEventHandler(1, context))
                    FileUtils.requireNonNull(StringBuilder().append("caller: ").append(Thread.currentThread().stackTrace[3].methodName).toString())
                    // The context must be an Activity; a failed cast or show is swallowed here, so
                    // the call simply does nothing.
                    ad.show(context as Activity)
                } catch (e: Exception) {
                }
            }
        } else {
            val maxInterstitialAd = interstitialAd
            if (maxInterstitialAd != null && !AppUtils.isAllowed(context)) {
                // A MAX ad that is not ready is skipped without being reloaded.
                if (maxInterstitialAd.isReady) {
                    maxInterstitialAd.showAd()
                }
            }
        }
    }
    @JvmStatic
    fun saveLastInterstitialClickTime(context: Context, value: Long) {
        // One interstitial click updates both the general ad-click time and the interstitial-only
        // time.
        saveLastAdClickTime(context, value)
        getAdPreferences(context).edit().putLong("LAST_INTERSTITIAL_CLICK", value).apply()
    }
    @JvmStatic
    fun showInterstitialAdWithCallback(context: Context, activity: TrimExportTask) {
        if (!Checks.isContextValid(context)) {
            return
        }
        // A pro user sees no ad: the export runs at once, off the main thread like every export.
        if (AppUtils.isAllowed(context)) {
            FileUtils.runInBackground { activity.invoke() }
            return
        }
        // In every branch below the export is either handed to an ad callback or run at once, so
        // the task is not dropped when no ad is available.
        if (AppUtils.isAlwaysEnabled(context)) {
            val ad = loadedInterstitial
            if (ad != null) {
                if (!AppUtils.isAllowed(context)) {
                    try {
                        // On a successful show, running the export is left to
                        // InterstitialExportCallback.
                        loadedInterstitial?.setFullScreenContentCallback(InterstitialExportCallback(context, activity))
                        FileUtils.requireNonNull(StringBuilder().append("caller callback: ").append(Thread.currentThread().stackTrace[3].methodName).toString())
                        ad.show(context as Activity)
                    } catch (e: Exception) {
                        // The ad could not show: the export must not wait for it.
                        FileUtils.runInBackground { activity.invoke() }
                    }
                }
            } else {
                // There is no AdMob ad to show, so the export runs at once.
                FileUtils.runInBackground { activity.invoke() }
            }
        } else {
            val maxInterstitialAd2 = interstitialAd
            if (maxInterstitialAd2 != null) {
                // The listener is set before the readiness check so a ready ad can still report
                // back to the task.
                // Once the ad is hidden (or failed to show) the export runs, and the ad's listener
                // goes back to the click recorder so that a later ad doesn't run this export again.
                val clickListener = MaxAdEventListener(context, 0)
                maxInterstitialAd2.setListener(MaxAdEventListener({
                    maxInterstitialAd2.setListener(clickListener)
                    FileUtils.runInBackground { activity.invoke() }
                }, 1))
                // isAllowed already returned above, so this branch runs exactly when the MAX ad is
                // not ready. The listener is reset first so the export cannot run a second time
                // from the ad.
                if (!AppUtils.isAllowed(context) && !maxInterstitialAd2.isReady) {
                    maxInterstitialAd2.setListener(clickListener)
                    FileUtils.runInBackground { activity.invoke() }
                } else {
                    // The export runs when the ad is hidden or fails to show (MaxAdEventListener 1).
                    maxInterstitialAd2.showAd()
                }
            } else {
                // There is no MAX ad to show, so the export runs at once.
                FileUtils.runInBackground { activity.invoke() }
            }
        }
    }
    @JvmStatic
    fun getUmpConsentStatus(context: Context): String? {
        // Returns "UNKNOWN" until a result has been saved.
        return getAdPreferences(context).getString("CAN_LOAD_ADS_UMP_SUCCESS", "UNKNOWN")
    }
    @JvmStatic
    fun getAdPreferences(context: Context): SharedPreferences {
        // Every preference key in this object lives in the app's default preferences.
        return PreferenceManager.getDefaultSharedPreferences(context)
    }
    @JvmStatic
    fun isVideo(image: VideoEntry): Boolean {
        val path = image.path
        val extension = getFileExtension(path)
        // Only a path without an extension falls back to URLConnection. A path with an extension
        // the platform does not know gives a null type and therefore false.
        val mimeType = if (TextUtils.isEmpty(extension)) {
            URLConnection.guessContentTypeFromName(path)
        } else {
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        }
        // For example "clip.mp4" maps to "video/mp4" and returns true, while "photo.jpg" maps to
        // an image type and returns false.
        return mimeType != null && mimeType.startsWith("video")
    }
    @JvmStatic
    fun saveLastAdClickTime(context: Context, value: Long) {
        getAdPreferences(context).edit().putLong("LAST_ADS_CLICK", value).apply()
    }
    @JvmStatic
    fun createInterstitialAd(context: Context) {
        if ("YOUR_MAX_INTERSTITIAL_AD_UNIT_ID".length > 0) {
            val ad = interstitialAd
            if (ad == null) {
                // The context must be an Activity; any other Context throws here, because there is
                // no catch.
                val activity = context as Activity
                val maxInterstitialAds = MaxInterstitialAd("YOUR_MAX_INTERSTITIAL_AD_UNIT_ID", activity)
                maxInterstitialAds.setListener(MaxAdEventListener(context, 0))
                interstitialAd = maxInterstitialAds
                // Loading starts right after the click-recording listener is set, so the ad's
                // events are recorded from the first load.
                maxInterstitialAds.loadAd()
            } else if (!ad.isReady && interstitialAd != null) {
                // An existing ad is only reloaded when it is not ready, so a loaded ad is not
                // thrown away.
                ad.loadAd()
            }
        }
    }
    @JvmStatic
    fun loadInterstitial(context: Context, activity: AdRequest?) {
        if (activity == null) {
            return
        }
        adRequest = activity
        // A load starts only while no AdMob ad is held, so a loaded ad is not replaced.
        if (loadedInterstitial == null) {
            InterstitialAd.load(context, "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID", activity, InterstitialLoadCallback())
        }
        val ad = loadedInterstitial
        // InterstitialAd.load reports asynchronously, so this line only reaches an ad that was
        // already held, not the result of the load started above.
        ad?.setFullScreenContentCallback(AdEventHandler(0, context))
    }

    // The names OpenAdsManager, DispatchLambda and MainActivity (as ads.AdPrefs) call these ad
    // preferences by. IS_PERSONALIZED holds the consent status, CAN_LOAD_ADS_UMP_SUCCESS the "ads
    // allowed" flag.
    @JvmStatic
    fun getPrefs(context: Context): SharedPreferences = getAdPreferences(context)
    /**
     * Writes IS_PERSONALIZED.
     */
    @JvmStatic
    fun setStatus(context: Context, status: String) = setPersonalizationStatus(context, status)
    @JvmStatic
    fun getStatus(context: Context): String? = getPersonalizationStatus(context)
    /**
     * Reads the same IS_PERSONALIZED value as getStatus.
     */
    @JvmStatic
    fun getConsentStatus(context: Context): String? = getPersonalizationStatus(context)
    /**
     * Writes CAN_LOAD_ADS_UMP_SUCCESS.
     */
    @JvmStatic
    fun setFlag(context: Context, flag: String) = saveUmpConsentResult(context, flag)
    @JvmStatic
    fun getAdsForcedFlag(context: Context): String? = getUmpConsentStatus(context)
    @JvmStatic
    fun getConsent(context: Context): String? = getUmpConsentStatus(context)

    /** Ads may show while no ad-click ban (registerAdClick) is running. */
    @JvmStatic
    fun isAdsEnabled(context: Context): Boolean = isBanExpired(context)
    /**
     * The same ban check as isAdsEnabled.
     */
    @JvmStatic
    fun isAdsAllowed(context: Context): Boolean = isBanExpired(context)

    // The consent handlers' names (AdsConsentCallback, AdInitListener, ConsentStatusHandler,
    // BannerAdController) for the same preferences.
    @JvmStatic
    fun defaultPrefs(context: Context): SharedPreferences = getAdPreferences(context)
    /**
     * These four delegate to the same two keys, IS_PERSONALIZED and CAN_LOAD_ADS_UMP_SUCCESS, as
     * the aliases above.
     */
    @JvmStatic
    fun saveStatus(context: Context, status: String) = setPersonalizationStatus(context, status)
    @JvmStatic
    fun readStatus(context: Context): String? = getPersonalizationStatus(context)
    @JvmStatic
    fun saveFlag(context: Context, flag: String) = saveUmpConsentResult(context, flag)
    /** The "ads allowed" flag: "true" loads ads even when the consent information says no. */
    @JvmStatic
    fun getOverride(context: Context): String? = getUmpConsentStatus(context)
    /** Whether an interstitial may be loaded: no ad-click ban and no interstitial click in ten minutes. */
    @JvmStatic
    fun parseFlag(prefs: SharedPreferences): Boolean =
        System.currentTimeMillis() >= prefs.getLong("BAN_TIMESTAMP", 0L) &&
            hasTenMinutesElapsed(prefs.getLong("LAST_INTERSTITIAL_CLICK", 0L))
    /** Keeps the ad request and loads the interstitial with it when allowed. */
    @JvmStatic
    fun saveRequest(context: Context, request: AdRequest?, load: Boolean) = maybeLoadInterstitial(context, request, load)

    /** An ad slot shows again ten minutes after its last click. */
    @JvmStatic
    fun canShowAd(lastClick: Long): Boolean = hasTenMinutesElapsed(lastClick)
    /**
     * Defaults to 0, which canShowAd treats as long past.
     */
    @JvmStatic
    fun getLastAdClick(context: Context): Long = getAdPreferences(context).getLong("LAST_ADS_CLICK", 0L)

    @JvmField
    var shouldInitAds = true
    @JvmField
    val initListener: OnInitializationCompleteListener = OpenAdsListener()
    /**
     * Starts the AdMob SDK; the listener is told when initialization is complete.
     */
    @JvmStatic
    fun initAdMob(context: Context, listener: OnInitializationCompleteListener) = MobileAds.initialize(context, listener)
    /**
     * No completion listener is passed, so callers are not told when AppLovin is ready.
     */
    @JvmStatic
    fun initAppLovin(context: Context) = AppLovinSdk.getInstance(context).initializeSdk(null)

    /** Back from the player (request 71): the loaded interstitial shows, if any. */
    @JvmStatic
    fun handleLinksResult(activity: Activity) = showInterstitialAd(activity)

    // The click-recording names AdEventHandler and MaxAdEventListener call.
    @JvmStatic
    fun recordAdClick(context: Context): Long = registerAdClick(context)
    /**
     * Like saveLastInterstitialClickTime, this writes both LAST_ADS_CLICK and
     * LAST_INTERSTITIAL_CLICK.
     */
    @JvmStatic
    fun setLastInterstitialClickTime(context: Context, value: Long) = saveLastInterstitialClickTime(context, value)
}
