/*
 * Drives the contextual action bar for two kinds of selection lists, choosing behaviour by type: 0
 * treats the adapter as FileAdapter, and any other value treats it as SelectionAdapter2. Creating
 * the mode hands the adapter the mode as its listener and an inflated counter view as the bar's
 * custom view; tapping that counter finishes the mode. For the second kind, preparing the mode
 * hides the single-item actions, and clicks run delete, move, share, play or select-all on the
 * current selection. Destroying the mode deselects every selected row, empties the id set and
 * clears the listener, and VideoItemBinder reads that listener to decide whether checkboxes show.
 */
package app.selection

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.appcompat.view.menu.MenuBuilder
import androidx.recyclerview.widget.RecyclerView
import app.actionmode.BaseActionModeCallback
import app.dialogs.PromptBinding
import app.filepicker.PromptHost
import app.model.FileEntry
import app.model.VideoItem
import app.storage.getFileUri
import app.storage.isAndroid7OrLater
import app.storage.showToast
import com.qualedex.video.audio.remover.R
import androidx.core.app.ShareCompat
import app.selection.SelectionAdapter as FileAdapter

/**
 * The adapter is only ever cast by type, so a type that does not match the adapter's real class
 * fails with a ClassCastException at the first callback.
 */
class ActionModeCallback(val adapter: RecyclerView.Adapter<*>, val type: Int) : BaseActionModeCallback() {
    override fun onCreateActionMode(mode: ActionMode, menu: MenuBuilder): Boolean {
        // Set here and cleared in both branches of onDestroyActionMode, so it is true exactly
        // while a mode is open.
        active = true
        when (type) {
            0 -> (adapter as FileAdapter).let {
                // Storing the mode on the adapter links the two, and a non-null listener is what
                // marks the list as being in selection mode.
                it.listener = mode
                it.counter = it.activity.layoutInflater.inflate(R.layout.toolbar_selection_counter, null) as TextView
                (it.counter as TextView?)!!.layoutParams = ActionBar.LayoutParams(-1)
                it.listener!!.customView = it.counter
                // Finishing the mode from the counter leads to onDestroyActionMode, which performs
                // all of the deselection.
                it.counter!!.setOnClickListener { _: View? -> it.listener!!.finish() }
                it.activity.menuInflater.inflate(0, menu)
            }

            else -> (adapter as SelectionAdapter2).let {
                it.listener = mode
                it.counter = it.activity.layoutInflater.inflate(R.layout.toolbar_selection_counter, null) as TextView
                (it.counter as TextView?)!!.layoutParams = ActionBar.LayoutParams(-1)
                it.listener!!.customView = it.counter
                it.counter!!.setOnClickListener { _: View? -> it.listener!!.finish() }
                it.activity.menuInflater.inflate(R.menu.actionbar_home_selection, menu)
            }
        }
        return true
    }

    /**
     * Runs again whenever the mode is invalidated, so the visibility below follows the current
     * selection count.
     */
    override fun onPrepareActionMode(mode: ActionMode, menu: MenuBuilder): Boolean {
        when (type) {
            0 -> adapter as FileAdapter
            else -> {
                val adapter = this.adapter as SelectionAdapter2
                // Move and play act on a single item, so they are shown only when the count is
                // exactly 1; with 2 selected, both are hidden.
                menu.findItem(R.id.menu_move_to).isVisible = (adapter.selectedIds.size == 1)
                menu.findItem(R.id.menu_play).isVisible =
                    (adapter.selectedIds.size == 1)
            }
        }
        return true
    }

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        when (type) {
            0 -> {
                item.itemId
                adapter as FileAdapter
            }

            else -> {
                val adapter = this.adapter as SelectionAdapter2
                val id = item.itemId
                val selectedIds =
                    adapter.selectedIds
                // If nothing is selected, no action runs, including select-all, and the click is
                // still reported as handled.
                if (selectedIds.isNotEmpty()) {
                    val context: AppCompatActivity = adapter.activity
                    when (id) {
                        R.id.menu_select_all -> adapter.toggleAll()
                        R.id.menu_delete -> {
                            val itemCount = selectedIds.size
                            val firstName = adapter.getSelectedItems().first().name
                            val resources: Resources = adapter.resources
                            // One item is named in quotes, such as "clip.mp4" inside quotation
                            // marks; 3 items use the plural resource with the count 3 as both
                            // quantity and format argument.
                            val itemLabel = if (itemCount == 1) {
                                StringBuilder().apply {
                                    append('"')
                                    append(firstName)
                                    append('"')
                                }.toString()
                            } else {
                                resources.getQuantityString(
                                    R.plurals.many_videos,
                                    itemCount,
                                    itemCount
                                )
                            }
                            // The quoted name or count fills the delete message, and the selected
                            // items are handed over as a SelectionTask with mode 1.
                            PromptBinding(
                                context,
                                String.format(resources.getString(R.string.delete_message2), itemLabel),
                                SelectionTask(adapter, 1)
                            )
                        }

                        // The last id in selectedIds supplies the name and path, and the !! throws
                        // if findById no longer finds that id.
                        R.id.menu_move_to -> PromptHost(
                            context,
                            adapter.findById(selectedIds.last())!!.name,
                            adapter.findById(selectedIds.last())!!.path,
                            SelectionTask(adapter, 2)
                        )

                        R.id.menu_share -> {
                            val shareBuilder = ShareCompat.IntentBuilder(
                                context
                            )
                            val iterator =
                                adapter.getSelectedItems().iterator()
                            while (iterator.hasNext()) {
                                // Every selected item is cast to VideoItem, and its path becomes a
                                // shareable file URI attached as one stream.
                                val uri: Uri = context.getFileUri(
                                    (iterator.next() as VideoItem).path
                                )
                                shareBuilder.addStream(uri)
                            }
                            shareBuilder.setType("video/mp4")
                            shareBuilder.setChooserTitle("Share video…")
                            shareBuilder.startChooser()
                        }

                        R.id.menu_play -> {
                            // Play is visible only with one item selected, so the last id is also
                            // the only one.
                            val videoItem =
                                adapter.findById(selectedIds.last())!!
                            val uri: Uri = context.getFileUri(videoItem.path)
                            val intent = Intent(Intent.ACTION_VIEW, uri)
                            intent.setDataAndType(uri, "video/mp4")
                            // On Android 7 and later, the receiving app needs an explicit read
                            // grant to open a content URI; this assignment replaces any flags set
                            // earlier.
                            if (isAndroid7OrLater) {
                                intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                            }
                            try {
                                context.startActivity(intent)
                            } catch (e: ActivityNotFoundException) {
                                context.showToast(0, "No application can open the file")
                            }
                        }

                        else -> return true
                    }
                }
            }
        }
        // Returning true tells the action mode that the click was handled.
        return true
    }

    override fun onDestroyActionMode(mode: ActionMode) {
        when (type) {
            0 -> {
                active = false
                val adapter = this.adapter as FileAdapter
                // The loop walks a snapshot copy, so any change to selectedIds during the loop
                // does not disturb the iteration.
                for (id in HashSet(adapter.selectedIds)) {
                    // Selected ids are the hash codes of the item paths.
                    val index = adapter.items.indexOfFirst { (it as FileEntry).path.hashCode() == id }
                    // Ids whose item is no longer in the list are skipped.
                    if (index != -1) {
                        adapter.setSelected(index, false, false)
                    }
                }
                // The counter is updated while selectedIds still holds the ids; the set is cleared
                // only afterwards.
                adapter.updateCounter()
                adapter.selectedIds.clear()
                adapter.counter?.text = ""
                adapter.listener = null
                // Resets the remembered last selection, so the next selection starts with no
                // previous index.
                adapter.lastSelected = -1
            }

            else -> {
                active = false
                val adapter = this.adapter as SelectionAdapter2
                for (id in HashSet(adapter.selectedIds)) {
                    // Rows are found by id through the adapter rather than by position, since
                    // positions may have shifted since selection began.
                    val indexOfId = adapter.indexOfId(id)
                    if (indexOfId != -1) {
                        adapter.setSelected(indexOfId, false, false)
                    }
                }
                adapter.updateCounter()
                adapter.selectedIds.clear()
                adapter.counter?.text = ""
                adapter.listener = null
                // Clears the focused row index, using the same -1 "none" value as lastSelected
                // above.
                adapter.focusIndex = -1
            }
        }
    }
}
