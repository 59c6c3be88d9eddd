package app.storage

import android.view.View
import android.view.ViewTreeObserver

/**
 * Runs [action] once, at the first global layout of [view] (when it has its size and can take the
 * keyboard), then removes itself.
 */
class GlobalLayoutListener(private val view: View, private val action: Runnable) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removed before the action runs, so a layout the action causes does not run it again.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        action.run()
    }
}
