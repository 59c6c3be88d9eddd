package app.task

import androidx.appcompat.app.AppCompatActivity
import androidx.preference.ListPreference
import com.qualedex.video.audio.remover.R
import com.qualedex.video.audio.remover.view.MyViewPager
import com.qualedex.video.audio.remover.view.VideoTrimmerView
import app.convert.VideoTrimFragment
import app.convert.VolumeSummaryListener
import app.storage.FileUtils
import kotlin.jvm.internal.Ref

/**
 * Runs one of several deferred actions; [kind] selects the action and
 * [first], [second] and [third] carry its arguments.
 */
class SwitchRunnable(
    val first: Any,
    val second: Any,
    val third: Any,
    val kind: Int,
) : Runnable {

    /**
     * Each branch casts first, second and third to fixed types; a mismatch between kind and the
     * arguments throws ClassCastException here, not at construction.
     */
    override fun run() {
        when (kind) {
            18 -> {
                val flag = first as Ref.BooleanRef
                @Suppress("UNCHECKED_CAST")
                val block = second as Function1<Any?, *>
                val result = third as Ref.ObjectRef<*>
                // Deliver the result at most once
                if (!flag.element) {
                    flag.element = true
                    block.invoke(result.element)
                }
            }

            19 -> {
                val fragment = first as VideoTrimFragment
                val name = second as String
                val path = third as String
                // Posted to the main looper: the fragment may have left its activity since.
                if (fragment.getContext() == null) return
                // The eight flags are passed positionally; their order must match
                // setControlsVisibility's parameters.
                fragment.setControlsVisibility(true, true, false, false, true, false, true, true)
                (fragment.getContext() as AppCompatActivity)
                    .findViewById<MyViewPager>(R.id.viewpager)
                    .setScollEnabled(true)
                fragment.infoText?.text = name
                fragment.binding?.let { (it.value as VideoTrimmerView?)?.setVideoInformationVisibility(false) }
                fragment.binding?.let {
                    (it.value as VideoTrimmerView?)?.setVideoURI(
                        FileUtils.getFileUri(fragment.getContext()!!, path),
                    )
                }
                // The dialog is skipped when there is no context, but the toast below still
                // asserts non-null, which holds: a fragment without context returned above.
                fragment.getContext()?.let { FileUtils.showAlertDialog(it) }
                FileUtils.showToast(
                    1,
                    fragment.getContext()!!,
                    "Finished",
                )
            }

            else -> {
                val preference = first as ListPreference
                val entryValues = second as ArrayList<*>
                val entries = third as ArrayList<*>
                // Any kind outside 0 to 19 falls here, so it must come with a ListPreference and
                // two lists.
                preference.onPreferenceChangeListener = VolumeSummaryListener(entryValues, preference, entries, 11)
            }
        }
    }
}
