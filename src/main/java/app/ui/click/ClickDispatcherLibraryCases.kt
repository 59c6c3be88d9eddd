// Library code that R8 merged into ClickDispatcher (kind 0: Material Snackbar.setAction, which runs the
// action and then dismisses the bar with DISMISS_EVENT_ACTION); nothing builds this case. Moved here verbatim
// and kept out of the build.
package app.ui.click

import android.view.View

/**
 * Only kind 0 has a handler; any other kind makes the click do nothing.
 */
class ClickDispatcherLibraryCases(val target: Any, val kind: Int, val payload: Any?) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // A target or payload of the wrong type throws ClassCastException here, on click.
                val companion = target as Controller
                val listener = payload as View.OnClickListener
                // The wrapped listener runs before the dismiss, so it still sees the undismissed
                // state.
                listener.onClick(view)
                companion.dispatchDismiss(1)
            }
        }
    }
}
