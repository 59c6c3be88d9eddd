package ui

import app.selection.TaskRunner
import com.qualedex.video.audio.remover.MainActivity

/** Posted by MainActivity: kind 0 shows the ad-consent dialog, kind 1 opens the purchase sheet. */
class DeferredAction(private val activity: MainActivity, private val kind: Int) : Runnable {
    override fun run() {
        // The action runs after it was posted, and by then the activity may be finishing.
        if (activity.isFinishing || activity.isDestroyed) return
        // Every kind other than 0 takes the purchase path.
        when (kind) {
            0 -> activity.consentDialogManager.dialog?.show()
            else -> if (!activity.purchaseManager.b().f) TaskRunner(activity.purchaseManager, 3).run()
        }
    }
}
