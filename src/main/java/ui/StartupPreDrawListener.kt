package ui

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver

/**
 * Logs the time from MainActivity's layout set-up to its first frame (a fresh or a restored start),
 * once: it removes itself from the content view it was added to.
 */
class StartupPreDrawListener(
    private val activity: Activity,
    private val savedInstanceState: Bundle?,
    private val startTime: Long
) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        // The listener removes itself first, so it logs once. It must have been added to the
        // content view's observer, or the removal misses.
        activity.findViewById<View>(android.R.id.content).viewTreeObserver.removeOnPreDrawListener(this)
        val kind = if (savedInstanceState == null) "fresh" else "restored"
        Log.i("Startup", "first frame of a $kind start after ${System.currentTimeMillis() - startTime} ms")
        // Returning true lets the first frame draw.
        return true
    }
}
