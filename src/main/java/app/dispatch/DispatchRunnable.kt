/*
 * Defers one of two UI actions behind a Runnable: kind 7 shows a toast of the string in value for
 * the duration in arg, centering its text before Android 11, and any other kind sets a
 * ListPreference summary to the entry at index arg of the list in value.
 */
package app.dispatch

import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.preference.ListPreference

/** Runs one of several deferred actions, chosen by [kind]. */
class DispatchRunnable(
    val target: Any,
    val arg: Int,
    val value: Any?,
    val kind: Int
) : Runnable {

    /**
     * Same fields, with arg and value swapped in parameter order.
     */
    constructor(target: Any, value: Any?, arg: Int, kind: Int) : this(target, arg, value, kind)

    override fun run() {
        when (kind) {
            7 -> {
                val context = target as Context
                val msg = value as String
                val toast = Toast.makeText(context, msg, arg)
                // The toast's own view can only be styled before Android 11
                if (Build.VERSION.SDK_INT < 30) {
                    val view = toast.view
                    (view?.findViewById<View>(android.R.id.message) as TextView).gravity = Gravity.CENTER
                }
                toast.show()
            }
            else -> {
                val preference = target as ListPreference
                @Suppress("UNCHECKED_CAST")
                val entryValues = value as java.util.ArrayList<CharSequence?>
                // arg must be a valid index into entryValues, or the lookup throws
                // IndexOutOfBoundsException.
                preference.summary = entryValues[arg]
            }
        }
    }
}
