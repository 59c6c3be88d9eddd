package app.filepicker

import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import app.callback.PathListener
import app.storage.FileUtils
import app.util.AppUtils
import app.ui.click.SharedClickListener
import com.google.android.gms.internal.ads.pn0
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AlertDialog

/**
 * Builds the storage-location chooser entirely in init: it inflates a layout, adds one radio
 * button for internal storage and stores the finished AlertDialog in dialog.
 */
class PathRadioDialog(
    val activity: AppCompatActivity,
    currPath: String,
    listener: FolderPickerAction?
) {
    val listener: PathListener? = listener

    /** [activity] and [listener] under the names the chooser's click handler (SharedClickListener case 13) reads. */
    @JvmField
    val context: AppCompatActivity = activity
    @JvmField
    val callback: PathListener? = listener
    @JvmField
    val dialog: AlertDialog

    init {
        val inflater = LayoutInflater.from(activity)
        val res = activity.resources
        // Width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT, so each button spans the group's
        // width.
        val rlp = RadioGroup.LayoutParams(-1, -2)
        val dialogView: View = inflater.inflate(2131558472, null)
        val container =
                dialogView.findViewById<View>(2131362359) as RadioGroup
        // The root of currPath's storage volume, compared below to decide pre-selection.
        val path = FileUtils.getStorageRoot(activity, currPath)
        var radio =
                inflater.inflate(2131558590, null) as RadioButton
        run {
            // Fixed id 1 identifies this entry within the group.
            radio.id = 1
            radio.text = res.getString(2131951815)
            // Pre-select the internal storage entry when the current path lives there
            radio.isChecked = path == AppUtils.getInternalStoragePath(radio.context)
            // The handler gets this object before dialog is assigned, which works because clicks
            // arrive only after construction ends.
            radio.setOnClickListener(SharedClickListener(this, 13))
            if (radio.isChecked) {
                radio.id
            }
            container.addView(radio, rlp)
        }
        val builder = pn0(activity).l()
        FileUtils.setupDialog(activity, dialogView, builder, 2131951979, null, 24)
        // The object from l() is the AlertDialog itself, configured by setupDialog before it is
        // exposed here.
        dialog = builder
    }
}
