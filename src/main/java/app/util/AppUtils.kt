package app.util

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.res.Resources
import android.os.Environment
import androidx.preference.PreferenceManager
import app.storage.FileUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * App-wide helpers: the app's preferences (the default SharedPreferences, which the settings
 * screen's preferences write too), the pro state, the ad network choice, storage paths and crash
 * reporting.
 */
object AppUtils {
    /**
     * The ad network: AdMob when true, AppLovin MAX otherwise. The build fixes it (nothing in the
     * app changes it at run time); tests set it to run the MAX path.
     */
    @JvmStatic
    var adMobNetwork = true

    /**
     * All four preference getters return the same default SharedPreferences, so a key written
     * through one is seen by all.
     */
    @JvmStatic
    fun getAppPreferences(context: Context): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    @JvmStatic
    fun getPreferences(context: Context): SharedPreferences = getAppPreferences(context)

    @JvmStatic
    fun getPrefs(context: Context): SharedPreferences = getAppPreferences(context)

    @JvmStatic
    fun prefs(context: Context): SharedPreferences = getAppPreferences(context)

    /** True when the user bought the pro version or holds a subscription (no ads). */
    @JvmStatic
    fun isPro(context: Context): Boolean {
        val prefs = getAppPreferences(context)
        // Either flag grants pro, so clearing one leaves pro on while the other is still true.
        return prefs.getBoolean("IS_PRO", false) || prefs.getBoolean("IS_SUBSCRIBED_SP", false)
    }

    @JvmStatic
    fun isAllowed(context: Context): Boolean = isPro(context)

    /**
     * apply() writes to disk asynchronously, but reads in this process see the new value at once.
     */
    @JvmStatic
    fun setProFlag(application: Application, value: Boolean) =
        getAppPreferences(application).edit().putBoolean("IS_PRO", value).apply()

    @JvmStatic
    fun setSubscribedFlag(application: Application, value: Boolean) =
        getAppPreferences(application).edit().putBoolean("IS_SUBSCRIBED_SP", value).apply()

    /**
     * The context is not read; only adMobNetwork decides.
     */
    @JvmStatic
    fun useAdMob(context: Context): Boolean = adMobNetwork

    @JvmStatic
    fun isAlwaysEnabled(context: Context): Boolean = useAdMob(context)

    /**
     * Infix and binds tighter than !=, so this is (flags and FLAG_DEBUGGABLE) != 0.
     */
    @JvmStatic
    fun isDebuggable(context: Context): Boolean =
        context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    /**
     * Uses the system density, not a context's. Adding 0.5 rounds: 10 dp at density 2.625 gives
     * 26.25 + 0.5, truncated to 26.
     */
    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    /** Root of the primary (internal) shared storage, without a trailing "/". */
    @JvmStatic
    fun getInternalStoragePath(context: Context): String =
        Environment.getExternalStorageDirectory().absolutePath.trimEnd('/')

    /**
     * Root of a removable SD card: the volume of a secondary app-specific folder (the first one is
     * on the primary storage), else one of the known mount points that exists; "" when there is none.
     */
    @JvmStatic
    fun getSdCardPath(context: Context): String {
        val internal = getInternalStoragePath(context)
        // The first entry is the primary storage, and entries can be null while a volume is
        // unavailable.
        context.getExternalFilesDirs(null).drop(1).filterNotNull().forEach {
            // A path without "/Android/data/" is kept whole.
            val root = it.absolutePath.substringBefore("/Android/data/")
            // A root equal to or a prefix of the internal root is skipped, so the primary storage
            // is never returned.
            if (root.isNotEmpty() && root != internal && !internal.startsWith(root)) return root.trimEnd('/')
        }
        // Fallback: the first listed mount point that is a readable directory, in list order.
        return FileUtils.externalSdPaths.firstOrNull { File(it).isDirectory && File(it).canRead() } ?: ""
    }

    /** The SD card's document tree the user granted (MainActivity, request 31); "" when none. */
    @JvmStatic
    fun getTreeUri(context: Context): String = getPrefs(context).getString("TREE_URI", "") ?: ""

    /** Output folder for saved videos before Android 10 (settings, VIDEO_PATH). */
    @JvmStatic
    fun getVideoPath(context: Context): String = getAppPreferences(context).getString("VIDEO_PATH", null)
        ?: File(getInternalStoragePath(context), Environment.DIRECTORY_MOVIES + "/AudioRemover").absolutePath

    /**
     * toString() stores a null value as the text "null"; the context is not read.
     */
    @JvmStatic
    fun setCrashKey(key: String, value: String?, context: Context) =
        FirebaseCrashlytics.getInstance().setCustomKey(key, value.toString())

    @JvmStatic
    fun setCustomKey(key: String, value: String?, context: Context) = setCrashKey(key, value, context)

    @JvmStatic
    fun logValue(key: String, value: String?, context: Context) = setCrashKey(key, value, context)

    /**
     * The context is not read and may be null.
     */
    @JvmStatic
    fun reportException(context: Context?, throwable: Throwable) =
        FirebaseCrashlytics.getInstance().recordException(throwable)

    @JvmStatic
    fun recordException(context: Context?, throwable: Throwable) = reportException(context, throwable)

    @JvmStatic
    fun logException(context: Context?, throwable: Throwable) = reportException(context, throwable)

    /**
     * Copies into a new ArrayList, so later list edits leave the array unchanged.
     */
    @JvmStatic
    fun <T> arrayListOf(elements: Array<T>): ArrayList<T> = kotlin.collections.arrayListOf(*elements)

    @JvmStatic
    fun <T> mutableArrayListOf(elements: Array<T>): ArrayList<T> = kotlin.collections.arrayListOf(*elements)

    /**
     * asList is a view backed by the array, not a copy; array writes show through.
     */
    @JvmStatic
    fun <T> asImmutableList(elements: Array<T>): List<T> = elements.asList()

    @JvmStatic
    fun <T> singletonList2(element: T): List<T> = listOf(element)

    /** `scope.launch(context) { block() }`; `mask` is the default-argument mask of the call. */
    @JvmStatic
    fun startCoroutineWith(
        scope: CoroutineScope,
        context: CoroutineContext?,
        block: suspend CoroutineScope.() -> Unit,
        mask: Int
    ): Job = scope.launch(context ?: EmptyCoroutineContext, block = block)

    /** `withContext(context, block)` for a compiled suspend lambda that returns a list. */
    @Suppress("UNCHECKED_CAST")
    suspend fun withCoroutineContext(
        context: CoroutineContext,
        block: Function2<CoroutineScope, Continuation<ArrayList<*>>, Any?>
    ): ArrayList<*> = withContext(context, block as suspend CoroutineScope.() -> ArrayList<*>)
}
