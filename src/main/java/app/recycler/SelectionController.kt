package app.recycler

import android.content.Context
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.datastore.DispatchLambda
import app.picker.PickerConfig
import app.picker.SelectionMode
import app.selection.FolderListAdapter
import app.selection.MediaAdapter
import com.qualedex.video.audio.remover.MyImagePickerFragment
import com.qualedex.video.audio.remover.R
import handlers.FolderClickAction
import imageloader.ImageLoader
import model.MediaFolder
import model.VideoEntry

/**
 * The picker's grid: one RecyclerView showing either the folder grid (two columns) or the video
 * grid (three columns), the adapters of both, and the title that goes with what is shown.
 */
class SelectionController(
    private val fragment: MyImagePickerFragment,
    private val recyclerView: RecyclerView,
    @JvmField val config: PickerConfig,
    imageLoader: ImageLoader
) {
    /**
     * Starts at the folder grid's two columns; each switch of grid sets the span again.
     */
    private val layoutManager = GridLayoutManager(recyclerView.context, FOLDER_COLUMNS)
    /**
     * context() works during construction because recyclerView, a constructor property, is already
     * set.
     */
    private val folderAdapter = FolderListAdapter(context(), imageLoader, FolderClickAction(fragment))

    /**
     * viewLifecycleOwner throws IllegalStateException unless the fragment's view exists, so this
     * controller must be built after the view is created.
     */
    @JvmField
    val imageAdapter = MediaAdapter(
        context(), imageLoader, config.selectedItems, DispatchLambda(this, 3),
        fragment.viewLifecycleOwner.lifecycleScope
    )

    init {
        recyclerView.layoutManager = layoutManager
        // Tells the RecyclerView its own size does not depend on its content.
        recyclerView.setHasFixedSize(true)
    }

    fun context(): Context = recyclerView.context

    /**
     * With showFolders off this is always false; with no adapter set yet, the folder grid counts
     * as shown.
     */
    fun isDisplayingFolderView(): Boolean =
        config.showFolders && (recyclerView.adapter == null || recyclerView.adapter === folderAdapter)

    /** Shows the folder grid, with these folders when given (null keeps the ones it has). */
    fun setFolderAdapter(folders: List<MediaFolder>?) {
        if (folders != null) {
            folderAdapter.folders.clear()
            folderAdapter.folders.addAll(folders)
            // The whole list is replaced, so every row is rebound.
            folderAdapter.notifyDataSetChanged()
        }
        // Span and adapter are set together, so each grid shows with its own column count.
        layoutManager.spanCount = FOLDER_COLUMNS
        recyclerView.adapter = folderAdapter
    }

    /** Shows the folder grid with the loaded folders. */
    fun appendPage(folders: List<MediaFolder>) = setFolderAdapter(folders)

    /** Shows the video grid with these videos. */
    @Suppress("UNCHECKED_CAST")
    fun replaceItems(images: List<VideoEntry>) {
        (imageAdapter.differ.value as AsyncListDiffer<VideoEntry>).submitList(ArrayList(images))
        // A fresh ArrayList is submitted above because AsyncListDiffer ignores a list that is the
        // same instance as its current one.
        layoutManager.spanCount = IMAGE_COLUMNS
        recyclerView.adapter = imageAdapter
    }

    /** The title of what is shown: the folder title, or the video-grid title / selection count. */
    val title: String
        get() {
            if (isDisplayingFolderView()) {
                return config.title ?: context().getString(R.string.ef_title_folder)
            }
            val selected = imageAdapter.selectedItems.size
            // In single mode, or with nothing selected, the count is never shown.
            if (config.selectionMode == SelectionMode.SINGLE || selected == 0) {
                return config.subtitle ?: context().getString(R.string.ef_title_select_image)
            }
            // For example, 3 selected videos give the ef_selected text with 3 filled in.
            return context().getString(R.string.ef_selected, selected)
        }

    private companion object {
        const val FOLDER_COLUMNS = 2
        const val IMAGE_COLUMNS = 3
    }
}
