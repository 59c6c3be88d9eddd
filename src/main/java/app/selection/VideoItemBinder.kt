/*
 * Fills one list row from its data and acts as a (View, Int) function, so adapters can pass it as
 * a callback; bind forwards to invoke. Type 0 fills a file row from a FileEntry: a folder shows a
 * child-count label and the adapter's folder drawable, and a file shows a formatted size and a
 * Glide-loaded preview, using the packaged app icon for APKs. Any other type fills a video card
 * from a VideoItem with title, date, duration, size and thumbnail, and mirrors the adapter's
 * selection on both the card and its checkbox. Child views are looked up through requireChild,
 * which throws when the layout lacks one.
 */
package app.selection

import android.content.Context
import android.content.pm.PackageManager
import android.text.format.DateFormat
import android.util.TypedValue
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.model.FileEntry
import app.model.VideoItem
import app.storage.formatFileSize
import app.storage.showView
import app.selection.SelectionAdapter as FileAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.qualedex.video.audio.remover.R
import com.qualedex.video.audio.remover.view.CustomImageView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class VideoItemBinder(val adapter: RecyclerView.Adapter<*>, val videoItem: Any, val type: Int) :
    Function2<View, Int, Unit> {
    override fun invoke(view: View, i: Int) {
        when (type) {
            0 -> {
                val adapter = this.adapter as FileAdapter
                val fileEntry = videoItem as FileEntry
                // Each lookup throws a NullPointerException naming the missing id's resource, so a
                // layout without these children fails at bind time.
                val icon: ImageView = requireChild(view, R.id.file_icon)
                val details: TextView = requireChild(view, R.id.file_details)
                val name: TextView = requireChild(view, R.id.file_name)
                // The cast fails early with a ClassCastException if the row root is not a
                // RelativeLayout.
                view as RelativeLayout
                name.text = fileEntry.name
                val textSize = adapter.textSize
                // The adapter's textSize is taken as raw pixels and is applied to both name and
                // details, so they always match.
                name.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                details.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                val activity = adapter.activity
                if (fileEntry.isDirectory) {
                    val childCount = fileEntry.childCount
                    // The quantity string chooses singular or plural wording from childCount, for
                    // example 1 item against 5 items.
                    details.text = activity.resources.getQuantityString(
                        R.plurals.folder_items,
                        childCount,
                        childCount
                    )
                    icon.setImageDrawable(adapter.folderDrawable)
                } else {
                    details.text = formatFileSize(fileEntry.size)
                    // Centre-crops the preview, and the adapter's error drawable appears if
                    // loading fails.
                    val options = (RequestOptions().transform(CenterCrop()) as RequestOptions)
                        .error(adapter.errorDrawable) as RequestOptions
                    val isApk = fileEntry.name.endsWith(".apk", true)
                    val path = fileEntry.path
                    // The model passed to Glide defaults to the file path and becomes a Drawable
                    // only for a readable APK.
                    var model: Any = path
                    if (isApk) {
                        // APK files show the icon of the packaged app.
                        val packageArchiveInfo = view.context.packageManager
                            .getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES)
                        if (packageArchiveInfo != null) {
                            // Pointing both source dirs at the archive lets loadIcon read the icon
                            // from the uninstalled file; if the archive cannot be parsed, the path
                            // model is kept.
                            val applicationInfo = packageArchiveInfo.applicationInfo!!
                            applicationInfo.sourceDir = path
                            applicationInfo.publicSourceDir = path
                            model = applicationInfo.loadIcon(view.context.packageManager)
                        }
                    }
                    // Glide refuses to start a request for a destroyed activity, so no load is
                    // started while the activity is finishing or destroyed.
                    if (!activity.isDestroyed && !activity.isFinishing) {
                        // For a Drawable model, toString does not give the path, so in practice
                        // this check matches GIF file paths.
                        if (model.toString().endsWith(".gif", true)) {
                            // GIFs are shown as a still frame.
                            Glide.with(activity)
                                .asBitmap()
                                .load(model)
                                .apply(options)
                                .into(icon)
                        } else {
                            // All other models fade in over the previous image.
                            Glide.with(activity)
                                .asDrawable()
                                .load(model)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .apply(options)
                                .into(icon)
                        }
                    }
                }
            }

            else -> {
                val adapter = this.adapter as SelectionAdapter2
                val videoItem = this.videoItem as VideoItem
                val checkBox: CheckBox = requireChild(view, R.id.checkbox)
                requireChild<ConstraintLayout>(view, R.id.video_item_holder)
                val thumbnail: CustomImageView = requireChild(view, R.id.thumbnail)
                val dateView: TextView = requireChild(view, R.id.video_date)
                val durationView: TextView = requireChild(view, R.id.video_duration)
                val sizeView: TextView = requireChild(view, R.id.video_size)
                val titleView: TextView = requireChild(view, R.id.video_title)
                (view as CardView).isSelected = adapter.selectedIds.contains(videoItem.contentId)
                var title = videoItem.name
                if (title.indexOf(46.toChar()) >= 0)
                    // Cuts the title at its last '.', so "clip.final.mp4" shows as "clip.final".
                    title = title.substring(0, title.lastIndexOf('.'))
                titleView.text = title
                val context: Context = view.context
                val calendar = Calendar.getInstance(Locale.ENGLISH)
                // dateToShow is in seconds, and the Calendar needs milliseconds.
                calendar.timeInMillis = videoItem.dateToShow * 1000L
                val dateFormat =
                    DateFormat.getDateFormat(context) as SimpleDateFormat
                val localizedPattern = dateFormat.toLocalizedPattern()
                // Only the field order is taken from the user's date setting: a pattern such as
                // "d/M/yy" gives "dd MMM yyyy", one starting with y gives "yyyy MMM dd", and any
                // other gives "MMM dd yyyy".
                val datePattern = if (localizedPattern.startsWith("d")) {
                    "dd MMM yyyy"
                } else if (localizedPattern.startsWith("y")) {
                    "yyyy MMM dd"
                } else {
                    "MMM dd yyyy"
                }
                // Follows the device's 24-hour setting, for example "14:30" against "02:30 PM".
                val timePattern = if (DateFormat.is24HourFormat(context)) {
                    "HH:mm"
                } else {
                    "hh:mm aa"
                }
                val displayString = DateFormat.format("$datePattern, $timePattern", calendar).toString()
                dateView.text = displayString

                // A capacity of 8 fits "hh:mm:ss", and the builder still grows if a duration
                // reaches 100 hours or more.
                val sb = StringBuilder(8)
                val duration = videoItem.duration
                val secondsPerHour = 3600L
                // Duration is split as seconds; for 3725, hours = 1, remainder = 125, minutes = 2
                // and seconds = 5.
                val hours = duration / secondsPerHour
                val remainder = duration % secondsPerHour
                val secondsPerMinute = 60L
                val minutes = remainder / secondsPerMinute
                val seconds = duration % secondsPerMinute
                // The hours field appears only from one hour upward, so 3725 shows "01:02:05" and
                // 125 shows "02:05".
                if (duration >= 3600L) {
                    sb.append(String.format(Locale.getDefault(), "%02d", hours))
                    sb.append(":")
                }
                sb.append(String.format(Locale.getDefault(), "%02d", minutes))
                sb.append(":")
                sb.append(String.format(Locale.getDefault(), "%02d", seconds))

                durationView.text = sb.toString()
                sizeView.text = formatFileSize(videoItem.size)
                // The request is sized to the thumbnail view's current width and height.
                Glide.with(view.context)
                    .asDrawable()
                    .load(videoItem.path)
                    .apply(RequestOptions().override(thumbnail.width, thumbnail.height))
                    .into(thumbnail)
                checkBox.isChecked =
                    adapter.selectedIds.contains(videoItem.contentId)
                // The checkbox is visible only while an action mode has set the adapter's
                // listener, and onDestroyActionMode clears it again.
                if (adapter.listener != null) {
                    showView(checkBox)
                } else {
                    // INVISIBLE rather than GONE, so the row keeps its layout whether or not
                    // selection mode is on.
                    checkBox.visibility = 4
                }
            }
        }
    }

    /** The adapters' name for [invoke]. */
    fun bind(view: View, position: Int) = invoke(view, position)

    // Looks up a child of the item layout, failing like a generated view binding when it is absent.
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> requireChild(root: View, id: Int): T =
        root.findViewById<View>(id) as T?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
}
