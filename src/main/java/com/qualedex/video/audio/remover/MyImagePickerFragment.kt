/*
 * Runs the video picker inside its host activity and reports back to it through
 * PickerInteractionListener. Each load and each result becomes a new UiState, which render stores
 * and passes to DispatchLambda kind 4 to draw. The load queries the videos on the IO dispatcher
 * and fills a folder list while it does so. A content observer tied to the fragment's lifecycle
 * starts a new load whenever the media store changes. SelectionController owns the grid and its
 * adapter, and its selection callback leads to the title, the listener and, in some configs, an
 * immediate onDone.
 */
package com.qualedex.video.audio.remover

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.arch.Event
import app.binding.FragmentBinding
import app.datastore.DispatchLambda
import app.picker.MediaType
import app.picker.PickerConfig
import app.picker.SelectionMode
import app.picker.UiState
import app.recycler.SelectionController
import camera.CameraModule
import media.PickerHolder
import com.qualedex.video.audio.remover.features.ContentObserverTrigger
import imageloader.ImageLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.MediaFolder
import model.VideoEntry
import picker.PickerInteractionListener

/**
 * The picker's screen inside ImagePickerActivity: loads the device's videos (again whenever the
 * media store changes), shows the folder grid first when the config asks for folders, then a
 * folder's videos; picking returns at once when the config says so, else Done does.
 */
class MyImagePickerFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever there is no view,
     * and callers such as updateEmptyState must check it.
     */
    @JvmField
    var binding: FragmentBinding? = null

    /**
     * Assigned in onViewCreated because it needs the recycler view, so calling updateTitle before
     * that throws.
     */
    lateinit var myRecyclerViewManager: SelectionController

    /**
     * Set in onAttach by casting the host, so the host activity must implement
     * PickerInteractionListener or the cast fails.
     */
    lateinit var interactionListener: PickerInteractionListener

    /** The camera (first) and the thumbnail loader (second) of the picker. */
    val presenter: Pair<CameraModule, ImageLoader> =
        Pair(PickerHolder.factory.cameraModule, PickerHolder.factory.imageLoader)

    /**
     * The state before the first load: loading is on and both lists are empty.
     */
    private var state = UiState(true, null, emptyList<VideoEntry>(), null, emptyList<MediaFolder>(), null, null)

    /**
     * The fragment must be created with arguments that hold a PickerConfig under that class's
     * simple name, otherwise the !! throws.
     */
    fun getConfig(): PickerConfig =
        requireArguments().getParcelable(PickerConfig::class.java.simpleName)!!

    fun context(): Context = requireContext()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        interactionListener = context as PickerInteractionListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer can fire while there is no view, which is why loadData checks for one
        // first.
        lifecycle.addObserver(ContentObserverTrigger(requireContext().contentResolver) { loadData() })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_picker, container, false)
        binding = FragmentBinding(
            root,
            root.findViewById<ProgressBar>(R.id.picker_progress_bar),
            root.findViewById<RecyclerView>(R.id.picker_recycler_view),
            root.findViewById<TextView>(R.id.picker_empty_text)
        )
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        myRecyclerViewManager = SelectionController(this, binding!!.recyclerView, getConfig(), presenter.second)
        myRecyclerViewManager.imageAdapter.onSelectionChanged = { selected: Any? ->
            onSelectionChanged(selected as List<*>)
        }
        loadData()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /** Queries the videos in the background, then shows them (DispatchLambda kind 4 draws). */
    fun loadData() {
        // Without a view, viewLifecycleOwner would throw, so observer calls that arrive before the
        // view exists or after it is destroyed do nothing.
        if (view == null) return
        val config = getConfig()
        // Turns on loading but keeps the current videos and folders, so the grid stays filled
        // while the new load runs.
        render(UiState(true, null, state.images, null, state.pending, null, null))
        viewLifecycleOwner.lifecycleScope.launch {
            // The loader fills this list as it runs on the IO thread, and it is read only after
            // withContext has returned to the main thread.
            val folders = ArrayList<MediaFolder>()
            val result = try {
                withContext(Dispatchers.IO) { PickerHolder.factory.videoFileLoader.load(folders) }
            } catch (e: Exception) {
                // On failure, the error is shown with both lists empty and nothing from the
                // partial load.
                render(UiState(false, Event(e), emptyList<VideoEntry>(), null, emptyList<MediaFolder>(), null, null))
                return@launch
            }
            render(UiState(false, null, result, Event(config.showFolders), folders, null, null))
        }
    }

    private fun render(newState: UiState) {
        state = newState
        DispatchLambda(this, 4).invoke(newState)
    }

    /** After the grid changed: the empty text goes when there are videos, and the title follows. */
    fun updateEmptyState() {
        val binding = binding ?: return
        val empty = state.images.isEmpty()
        binding.emptyText.visibility = if (empty) View.VISIBLE else View.GONE
        binding.recyclerView.visibility = if (empty) View.GONE else View.VISIBLE
        updateTitle()
    }

    fun updateTitle() {
        interactionListener.setTitle(myRecyclerViewManager.title)
    }

    private fun onSelectionChanged(selected: List<*>) {
        updateTitle()
        @Suppress("UNCHECKED_CAST")
        interactionListener.selectionChanged(selected as List<VideoEntry>)
        val config = getConfig()
        // For example, in SINGLE mode with mediaType ALL, the first pick calls onDone at once. In
        // any other selection mode, or with CAMERA_ONLY, the user has to press Done.
        if (config.selectionMode == SelectionMode.SINGLE && selected.isNotEmpty() &&
            (config.mediaType == MediaType.ALL || config.mediaType == MediaType.GALLERY_ONLY)
        ) {
            onDone()
        }
    }

    /** Returns the selected videos. */
    fun onDone() {
        val selected = ArrayList<VideoEntry>()
        for (item in myRecyclerViewManager.imageAdapter.selectedItems) {
            selected.add(item as VideoEntry)
        }
        // The selection goes back to the caller inside the state, and the current lists are kept.
        render(UiState(false, null, state.images, null, state.pending, Event(selected), null))
    }

    /** Closes the picker without a result. */
    fun finishPicking() {
        interactionListener.cancel()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the camera request, code 2000, is handled here.
        if (requestCode != REQUEST_CAMERA) return
        val cameraModule = presenter.first
        if (resultCode != Activity.RESULT_OK) {
            // A cancelled or failed capture asks the camera module to remove its image, and
            // nothing else happens.
            cameraModule.removeImage(requireContext())
            return
        }
        val mediaType = getConfig().mediaType
        cameraModule.getImage(requireContext()) { images ->
            activity?.runOnUiThread {
                // With ALL or CAMERA_ONLY, the captured images end the picking at once. With
                // GALLERY_ONLY, the grid reloads instead so the new video appears in it.
                if (mediaType == MediaType.ALL || mediaType == MediaType.CAMERA_ONLY) {
                    interactionListener.finishPickImages(images)
                } else {
                    loadData()
                }
            }
        }
    }

    private companion object {
        const val REQUEST_CAMERA = 2000
    }
}
