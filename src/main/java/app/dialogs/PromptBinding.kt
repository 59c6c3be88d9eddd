package app.dialogs

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

/**
 * Confirmation dialog, shown when it is created: [message] with OK and Cancel; OK dismisses it
 * and runs [onConfirm].
 */
class PromptBinding(activity: AppCompatActivity, message: String, onConfirm: () -> Any?) {
    /**
     * Cancel has no listener and only dismisses; whatever onConfirm returns is ignored.
     */
    val dialog: AlertDialog = AlertDialog.Builder(activity)
        .setMessage(message)
        .setPositiveButton(android.R.string.ok) { _, _ -> onConfirm() }
        .setNegativeButton(android.R.string.cancel, null)
        .show()
}
