package app.ads.interstitial

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.Outline
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.ColorStateListDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.webkit.MimeTypeMap
import app.ads.AdEventHandler
import app.ads.InterstitialLoadCallback
import app.ads.MaxAdEventListener
import app.convert.TrimExportTask
import app.storage.FileUtils
import app.util.AppUtils
import com.applovin.mediation.ads.MaxInterstitialAd
import java.net.URLConnection
import java.util.NoSuchElementException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.internal.AbortFlowException
import n6.Checks
import o1.c0_2
import q5.d0_2
import r0.i0_2
import r0.z0_2
import v9.VideoEntry
import xa.a1
import xa.c1_2
import xa.e0_2
import xa.o1_2
import xa.p1_2
import xa.p_2
import xa.r_2

object InterstitialAds {
    fun requireThemeValue(attr: Int, view: Context, msg: String): TypedValue {
        return resolveThemeValue(attr, view)
            ?: throw IllegalArgumentException(String.format("%1\$s requires a value for the %2\$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).", msg, view.resources.getResourceName(attr)))
    }
    fun isRtlLayout(view: View): Boolean {
        val viewMap = z0_2.a
        return i0_2.d(view) == 1
    }
    fun resolveThemeValue(attr: Int, view: Context): TypedValue? {
        val tv = TypedValue()
        return if (view.theme.resolveAttribute(attr, tv, true)) tv else null
    }
    fun resolveBoolean(context: Context, attr: Int, defaultValue: Boolean): Boolean {
        val tv = resolveThemeValue(attr, context)
        // Only boolean-typed theme values count; any other type falls back to defaultValue.
        return if (tv != null && tv.type == TypedValue.TYPE_INT_BOOLEAN) {
            tv.data != 0
        } else {
            defaultValue
        }
    }
    fun getColorStateListFromDrawable(drawable: Drawable?): ColorStateList? {
        return if (drawable is ColorDrawable) {
            ColorStateList.valueOf(drawable.color)
        } else if (Build.VERSION.SDK_INT >= 29 && drawable is ColorStateListDrawable) {
            drawable.colorStateList
        } else {
            null
        }
    }
    var interstitialAd: MaxInterstitialAd? = null
    var loadedInterstitial: t4.a_2? = null
    var initialized = false
    var adRequest: k4.f_2? = null

    // Collects this flow and returns the first emitted value.
    suspend fun ab.b_2.first(): Any? {
        // The sentinel separates "nothing emitted" from an emitted null, so a flow whose first
        // value is null still returns null instead of throwing.
        val noValue = bb.e_2.a
        val result = Ref.ObjectRef<Any?>()
        result.element = noValue
        val collector = ab.k_2(result)
        try {
            a(collector)
        } catch (e: AbortFlowException) {
            // An abort raised for a different collector is rethrown, so an enclosing collection is
            // still stopped.
            if (e.a !== collector) {
                throw e
            }
        }
        if (result.element === noValue) {
            throw NoSuchElementException("Expected at least one element")
        }
        return result.element
    }
    fun minusKey(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext {
        return if (element.key == key) {
            EmptyCoroutineContext
        } else {
            element
        }
    }
    fun getPersonalizationStatus(view: Context): String? {
        return getAdPreferences(view).getString("IS_PERSONALIZED", "UNKNOWN")
    }
    fun getLastInterstitialClickTime(context: Context): Long {
        return getAdPreferences(context).getLong("LAST_INTERSTITIAL_CLICK", 0L)
    }
    fun maybeLoadInterstitial(view: Context, activity: k4.f_2?, editor: Boolean) {
        // Nothing is loaded when editor is false.
        if (editor) {
            if (AppUtils.isAlwaysEnabled(view)) {
                loadInterstitial(view, activity)
            } else {
                createInterstitialAd(view)
            }
        }
    }
    fun getFileExtension(url: String): String {
        val extension = MimeTypeMap.getFileExtensionFromUrl(url)
        if (!TextUtils.isEmpty(extension)) {
            return extension
        }
        // Fallback when MimeTypeMap finds no extension: everything after the last dot, so "clip
        // v1.mp4" gives "mp4".
        return if (url.contains(".")) {
            url.substring(url.lastIndexOf(".") + 1, url.length)
        } else {
            ""
        }
    }
    fun hasTenMinutesElapsed(timestamp: Long): Boolean {
        return System.currentTimeMillis() - timestamp >= TimeUnit.MINUTES.toMillis(10)
    }
    // Counts ad clicks within a three hour window; the fifth click sets a 24 hour ban.
    fun registerAdClick(context: Context): Long {
        val currentTime = System.currentTimeMillis()
        // LAST_ADS_CLICK is read here but never written by this method; callers must store the
        // returned time (saveLastAdClickTime) or every call looks like the start of a new window.
        // With nothing stored, elapsed is the whole epoch time, so the first click always opens a
        // window.
        val elapsed = currentTime - getAdPreferences(context).getLong("LAST_ADS_CLICK", 0L)
        val unit = TimeUnit.HOURS
        if (elapsed >= unit.toMillis(3L)) {
            // The reset and re-read rely on apply() updating the in-memory preferences at once, so
            // this click becomes count 1 of the new window.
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
        // Returns the time taken before any writes, not the ban end.
        return currentTime
    }
    fun equalsNullSafe(first: Any?, second: Any?): Boolean {
        return first === second || first != null && first.equals(second)
    }
    fun charEquals(other: Char, other2: Char, other3: Boolean): Boolean {
        if (other == other2) {
            return true
        }
        if (!other3) {
            return false
        }
        val upperCase = Character.toUpperCase(other)
        val upperCase2 = Character.toUpperCase(other2)
        // Comparing the lowercase of both uppercase forms also matches characters whose case
        // mapping is not one-to-one.
        return if (upperCase != upperCase2 && Character.toLowerCase(upperCase) != Character.toLowerCase(upperCase2)) {
            false
        } else {
            return true
        }
    }
    fun combineContexts(originalContext: CoroutineContext, appendedContext: CoroutineContext, copyElements: Boolean): CoroutineContext {
        val originalHasCopyable = hasCopyableElements(originalContext)
        val appendedHasCopyable = hasCopyableElements(appendedContext)
        // When neither side has copyable elements the plain sum is enough; on key clashes the
        // appended context wins.
        if (!originalHasCopyable && !appendedHasCopyable) {
            return originalContext + appendedContext
        }
        val leftoverContext = Ref.ObjectRef<CoroutineContext>()
        leftoverContext.element = appendedContext
        val folded = originalContext.fold<CoroutineContext>(EmptyCoroutineContext, va.g_2(1, leftoverContext, copyElements))
        if (appendedHasCopyable) {
            leftoverContext.element = leftoverContext.element.fold<CoroutineContext>(EmptyCoroutineContext, r_2.c)
        }
        // Whatever remains in leftoverContext is added last, so it replaces folded elements with
        // the same key.
        return folded + leftoverContext.element
    }
    fun hasCopyableElements(context: CoroutineContext): Boolean {
        return context.fold(false, r_2.d)
    }
    fun isBanExpired(context: Context): Boolean {
        // With no ban stored the default 0 makes this true.
        return System.currentTimeMillis() >= getAdPreferences(context).getLong("BAN_TIMESTAMP", 0L)
    }
    fun elementForKey(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext.Element? {
        return if (element.key == key) {
            element
        } else {
            null
        }
    }
    fun tintDrawable(
        drawable: Drawable?,
        tint: ColorStateList?,
        tintMode: PorterDuff.Mode?
    ): Drawable? {
        val tintMutate = Build.VERSION.SDK_INT < 23
        return if (drawable == null) {
            null
        } else if (tint != null) {
            // Mutating first keeps the tint from changing other drawables that share the same
            // constant state.
            val tintDrawable = d0_2.n(drawable).mutate()
            if (tintMode != null) {
                j0.b_2.i(tintDrawable, tintMode)
            }
            tintDrawable
        } else if (tintMutate) {
            drawable.mutate()
            drawable
        } else {
            drawable
        }
    }
    fun setPersonalizationStatus(context: Context, status: String) {
        getAdPreferences(context).edit().putString("IS_PERSONALIZED", status).apply()
    }
    fun computeHashCapacity(expectedCount: Int): Int {
        return if (expectedCount < 0) {
            expectedCount
        } else if (expectedCount < 3) {
            expectedCount + 1
        } else if (expectedCount < 1073741824) {
            ((expectedCount / 0.75f) + 1.0f).toInt()
        } else {
            Integer.MAX_VALUE
        }
    }
    // Collects this flow into the collector and returns the upstream failure, if any.
    suspend fun ab.b_2.collectCatching(collector: ab.c_2): Throwable? {
        val fromDownstream = Ref.ObjectRef<Throwable?>()
        try {
            a(ab.h_2(collector, fromDownstream))
        } catch (e: Throwable) {
            val downstreamError = fromDownstream.element
            // A failure that came from the downstream collector is rethrown unchanged rather than
            // reported as an upstream failure.
            if (downstreamError != null && downstreamError == e) {
                throw e
            }
            val job = coroutineContext[xa.v_2.b]
            if (job != null) {
                val jobSupport = job as c1_2
                val state = jobSupport.B()
                // If the job in the context is in one of these states and reports this same
                // exception, it propagates instead of being returned.
                if ((state is p_2 || state is a1 && state.c()) && jobSupport.v() == e) {
                    throw e
                }
            }
            if (downstreamError == null) {
                return e
            }
            // When both sides failed, an upstream cancellation is attached to the downstream
            // error; any other upstream error keeps the downstream one as suppressed.
            if (e is CancellationException) {
                downstreamError.addSuppressed(e)
                throw downstreamError
            }
            e.addSuppressed(downstreamError)
            throw e
        }
        return null
    }
    fun saveUmpConsentResult(context: Context, result: String) {
        getAdPreferences(context).edit().putString("CAN_LOAD_ADS_UMP_SUCCESS", result).apply()
    }
    fun showInterstitialAd(context: Context?) {
        if (context == null || !Checks.isContextValid(context)) {
            return
        }
        if (AppUtils.isAlwaysEnabled(context)) {
            val ad = loadedInterstitial
            if (ad != null && !AppUtils.isAllowed(context)) {
                // Any exception here, including a context that is not an Activity or a short stack
                // for the caller lookup, is swallowed and no ad is shown.
                try {
                    loadedInterstitial?.b(AdEventHandler(1, context))
                    FileUtils.requireNonNull(StringBuilder().append("caller: ").append(Thread.currentThread().stackTrace[3].methodName).toString())
                    ad.c(context as Activity)
                } catch (e: Exception) {
                }
            }
        } else {
            val maxInterstitialAd = interstitialAd
            if (maxInterstitialAd != null && !AppUtils.isAllowed(context)) {
                if (maxInterstitialAd.isReady) {
                }
            }
        }
    }
    fun decodeZigZag32(value: Int): Int {
        // Zigzag decoding maps odd inputs to negatives: 3 gives -2, 4 gives 2.
        return (value ushr 1) xor -(value and 1)
    }
    fun decodeZigZag64(value: Long): Long {
        return (value ushr 1) xor -(value and 1L)
    }
    fun createLazy(initializer: oa.a_2): fa.f_2 {
        return fa.f_2(initializer)
    }
    fun saveLastInterstitialClickTime(context: Context, value: Long) {
        saveLastAdClickTime(context, value)
        getAdPreferences(context).edit().putLong("LAST_INTERSTITIAL_CLICK", value).apply()
    }
    fun showInterstitialAdWithCallback(context: Context, activity: TrimExportTask) {
        if (!Checks.isContextValid(context)) {
            return
        }
        if (AppUtils.isAlwaysEnabled(context)) {
            val ad = loadedInterstitial
            if (ad != null) {
                if (!AppUtils.isAllowed(context)) {
                    try {
                        loadedInterstitial?.b(com.google.ads.mediation.d_2(context, activity))
                        FileUtils.requireNonNull(StringBuilder().append("caller callback: ").append(Thread.currentThread().stackTrace[3].methodName).toString())
                        ad.c(context as Activity)
                    } catch (e: Exception) {
                    }
                }
            } else {
                // With no ad loaded the callback runs at once so the caller's task is not blocked.
                activity.invoke()
            }
        } else {
            val maxInterstitialAd2 = interstitialAd
            if (maxInterstitialAd2 != null) {
                // The listener is set before the readiness check so a ready ad can still report
                // back to the task.
                maxInterstitialAd2.setListener(MaxAdEventListener(activity, 1))
                if (!AppUtils.isAllowed(context) && !maxInterstitialAd2.isReady) {
                    activity.invoke()
                }
            } else {
                activity.invoke()
            }
        }
    }
    fun getUmpConsentStatus(context: Context): String? {
        return getAdPreferences(context).getString("CAN_LOAD_ADS_UMP_SUCCESS", "UNKNOWN")
    }
    fun getAdPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences(c0_2.a(context), 0)
    }
    fun setOutlinePath(outline: Outline, path: Path) {
        if (Build.VERSION.SDK_INT >= 30) {
            outline.setPath(path)
        } else if (Build.VERSION.SDK_INT >= 29) {
            // On API 29 setConvexPath rejects a non-convex path with IllegalArgumentException; the
            // outline is then left unchanged.
            try {
                outline.setConvexPath(path)
                return
            } catch (e: IllegalArgumentException) {
                return
            }

        } else if (path.isConvex) {
            outline.setConvexPath(path)
        }
    }
    fun isVideo(image: VideoEntry): Boolean {
        val path = image.path
        val extension = getFileExtension(path)
        // Without an extension the type is guessed from the name; a null type counts as not video.
        val mimeType = if (TextUtils.isEmpty(extension)) {
            URLConnection.guessContentTypeFromName(path)
        } else {
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        }
        return mimeType != null && mimeType.startsWith("video")
    }
    fun resumeEnclosingJob(continuation: Continuation<*>, context: CoroutineContext, oldValue: Any?): o1_2? {
        var completion: o1_2? = null
        // Continuations that are not stack frames cannot be walked, so nothing is resumed.
        if (continuation !is CoroutineStackFrame) {
            return null
        }
        // Frames are only walked when the context holds p1_2.a; the walk stops at an e0_2 frame,
        // at the end of the chain, or at the first o1_2 frame.
        if (context[p1_2.a] != null) {
            var frame: CoroutineStackFrame = continuation
            while (frame !is e0_2) {
                frame = frame.callerFrame ?: break
                if (frame is o1_2) {
                    completion = frame
                    break
                }
            }
            completion?.U(context, oldValue)
            return completion
        }

        return completion
    }
    fun saveLastAdClickTime(context: Context, value: Long) {
        getAdPreferences(context).edit().putLong("LAST_ADS_CLICK", value).apply()
    }
    fun createInterstitialAd(context: Context) {
        if ("YOUR_MAX_INTERSTITIAL_AD_UNIT_ID".length > 0) {
            val ad = interstitialAd
            if (ad == null) {
                // The context must be an Activity; the ad is only created once and reused
                // afterwards.
                val activity = context as Activity
                val maxInterstitialAds = MaxInterstitialAd("YOUR_MAX_INTERSTITIAL_AD_UNIT_ID", activity)
                maxInterstitialAds.setListener(MaxAdEventListener(context, 0))
                interstitialAd = maxInterstitialAds
            } else if (!ad.isReady && interstitialAd != null) {
            }
        }
    }
    fun parseTintMode(value: Int, defaultMode: PorterDuff.Mode?): PorterDuff.Mode? {
        return when (value) {
            3 -> PorterDuff.Mode.SRC_OVER
            5 -> PorterDuff.Mode.SRC_IN
            9 -> PorterDuff.Mode.SRC_ATOP
            14 -> PorterDuff.Mode.MULTIPLY
            15 -> PorterDuff.Mode.SCREEN
            16 -> PorterDuff.Mode.ADD
            else -> defaultMode
        }
    }
    fun loadInterstitial(context: Context, activity: k4.f_2?) {
        if (activity == null) {
            return
        }
        // The request is kept even when an ad is already loaded; loading only starts when none is
        // held.
        adRequest = activity
        if (loadedInterstitial == null) {
            t4.a_2.a(context, "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID", activity, InterstitialLoadCallback())
        }
        val ad = loadedInterstitial
        ad?.b(AdEventHandler(0, context))
    }
}
