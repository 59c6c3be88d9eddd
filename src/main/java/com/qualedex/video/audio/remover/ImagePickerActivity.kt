/*
 * Hosts image picking in one of two modes, chosen by which config the launching intent carries. In
 * camera-only mode it starts the camera right away and shows no layout, then turns the camera
 * result into the picked list. In picker mode it hosts MyImagePickerFragment and wires the
 * toolbar, menu and Back key to that fragment's recycler view manager. Each outcome ends through
 * the cancelled default set at creation or through finishPickImages.
 */
package com.qualedex.video.audio.remover

import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.AsyncListDiffer
import camera.CameraModule
import cameraonly.CameraOnlyConfig
import media.PickerHolder
import app.datastore.DispatchLambda
import app.picker.MediaType
import app.picker.PickerConfig
import model.VideoEntry
import picker.PickerInteractionListener

class ImagePickerActivity : AppCompatActivity(), PickerInteractionListener {

    /**
     * The camera module comes from PickerHolder's factory when the activity is constructed;
     * camera-only capture and the cleanup on cancel both use it.
     */
    private val cameraModule = PickerHolder.factory.cameraModule

    /**
     * Each config is read lazily from the intent extras under its class's simple name; whether
     * CameraOnlyConfig is present decides isCameraOnly.
     */
    private val config: PickerConfig? by lazy {
        intent.extras?.getParcelable<PickerConfig>(PickerConfig::class.java.simpleName)
    }
    private val cameraOnlyConfig: CameraOnlyConfig? by lazy {
        intent.extras?.getParcelable<CameraOnlyConfig>(CameraOnlyConfig::class.java.simpleName)
    }
    private val isCameraOnly by lazy { cameraOnlyConfig != null }

    /**
     * It is assigned in onCreate only in picker mode, which is why onPrepareOptionsMenu and
     * onBackPressed test isCameraOnly before reading it.
     */
    private lateinit var myImagePickerFragment: MyImagePickerFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Cancelled is the default result, so any exit that doesn't deliver images reports a
        // cancel.
        setResult(RESULT_CANCELED)

        if (isCameraOnly) {
            // A recreated activity is already waiting for the camera it started before.
            if (savedInstanceState == null)
                // Request code 1011 is the one onActivityResult matches to fetch the captured
                // image.
                startActivityForResult(
                    cameraModule.getCameraIntent(this, cameraOnlyConfig!!), 1011
                )
            // Camera-only mode stops here: no theme, layout, toolbar or fragment is set up.
            return
        }

        // In picker mode the config is required; the `!!` throws if the extra is absent.
        val pickerConfig = config!!
        // The theme must be set before setContentView so the layout inflates with it.
        setTheme(pickerConfig.themeResId)
        setContentView(R.layout.activity_picker)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        // In RTL layouts the forward arrow is used so it points toward the start edge. An
        // accentColor of -1 leaves the arrow untinted.
        pickerActionBar = supportActionBar?.apply {
            var drawableRes = R.drawable.ic_arrow_back
            if (resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                drawableRes = R.drawable.ic_arrow_forward
            }
            val upArrow = ContextCompat.getDrawable(applicationContext, drawableRes)
            if (pickerConfig.accentColor != -1 && upArrow != null) {
                upArrow.setColorFilter(
                    pickerConfig.accentColor, PorterDuff.Mode.SRC_ATOP
                )
            }

            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(upArrow)
            setDisplayShowTitleEnabled(true)
        }

        // After recreation the fragment manager has already restored the fragment, so it is looked
        // up rather than added a second time.
        if (savedInstanceState != null) {
            myImagePickerFragment =
                supportFragmentManager.findFragmentById(R.id.fragment_container) as MyImagePickerFragment
        } else {
            val args = Bundle()
            args.putParcelable(
                PickerConfig::class.java.simpleName,
                pickerConfig
            )
            myImagePickerFragment = MyImagePickerFragment()
            myImagePickerFragment.arguments = args
            supportFragmentManager.beginTransaction().replace(R.id.fragment_container, myImagePickerFragment)
                .commit()
        }
    }

    var pickerActionBar: ActionBar? = null

    /**
     * A cancelled result from either request drops the camera module's pending image and closes as
     * cancelled. Request 1011 with RESULT_OK (-1) fetches the images through a callback, which
     * hands them to finishPickImages.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == RESULT_CANCELED) {
            cameraModule.removeImage(this)
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        if (requestCode == 1011 && resultCode == -1) {
            cameraModule.getImage(this) { images -> finishPickImages(images) }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_picker, menu)
        return true
    }

    /**
     * Done is shown only when all of these hold: the image list is showing rather than folders,
     * something is selected or showDoneButtonAlways is set, and mediaType is neither ALL nor
     * GALLERY_ONLY. For example, two selected items while the folder view is showing still hide
     * it. A null or blank doneText falls back to R.string.done.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        if (!isCameraOnly) {
            menu.findItem(R.id.menu_camera).isVisible = config?.allowEdit ?: true
            menu.findItem(R.id.menu_done).title =
                config!!.doneText.orEmpty().ifBlank { getString(R.string.done) }
            val recyclerViewManager = myImagePickerFragment.myRecyclerViewManager
            menu.findItem(R.id.menu_done).isVisible = !recyclerViewManager.isDisplayingFolderView() &&
                    (!recyclerViewManager.imageAdapter.selectedItems.isEmpty() ||
                            recyclerViewManager.config.showDoneButtonAlways) &&
                    recyclerViewManager.config.mediaType != MediaType.ALL &&
                    recyclerViewManager.config.mediaType != MediaType.GALLERY_ONLY
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onBackPressed() {
        // Camera-only mode has no picker fragment: Back closes as cancelled.
        if (isCameraOnly) return super.onBackPressed()
        val fragment = myImagePickerFragment
        val recyclerViewManager = fragment.myRecyclerViewManager
        // This branch needs folders enabled and an image list on screen. Otherwise Back takes the
        // default route and closes the activity with the current result.
        if (recyclerViewManager.config.showFolders && !recyclerViewManager.isDisplayingFolderView()) {
            // Leave the image list and go back to the folder list
            recyclerViewManager.setFolderAdapter(null)
            (recyclerViewManager.imageAdapter.differ.value as AsyncListDiffer<*>).submitList(null)
            fragment.updateTitle()
        } else {
            super.onBackPressed()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar arrow goes through onBackPressed, so it follows the same folders-first
            // rule.
            android.R.id.home -> {
                onBackPressed()
                return true
            }

            R.id.menu_done -> {
                myImagePickerFragment.onDone()
                return true
            }

            R.id.menu_camera -> {

                val fragment = myImagePickerFragment
                val context = fragment.requireContext()
                var isResolvable = false
                // The camera is launched only if some app handles IMAGE_CAPTURE; if none does, a
                // toast is shown instead.
                if (Intent("android.media.action.IMAGE_CAPTURE").resolveActivity(context.packageManager) != null) {
                    // Make sure that an app can capture the image
                    isResolvable = true
                }
                if (!isResolvable) {
                    val applicationContext = context.applicationContext
                    Toast.makeText(applicationContext, applicationContext.getString(R.string.error_image_camera), Toast.LENGTH_LONG).show()
                }
                if (isResolvable) {
                    val presenter = fragment.presenter

                    val pickerConfig = fragment.getConfig()
                    fragment.requireActivity().applicationContext
                    // The intent is started from the fragment with request code 2000, so the
                    // result is routed to the fragment.
                    fragment.startActivityForResult(
                        (presenter.first as CameraModule).getCameraIntent(fragment.requireActivity(), pickerConfig), 2000
                    )

                }
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun setTitle(title: String) {
        supportActionBar?.title = title
    }

    override fun cancel() {
        setResult(RESULT_CANCELED)
        finish()
    }

    /** The result: the picked videos under "selectedImages" (DispatchLambda kind 1). */
    override fun finishPickImages(images: List<VideoEntry>) {
        DispatchLambda(this, 1).invoke(images)
    }

    /**
     * Invalidating the menu makes onPrepareOptionsMenu recompute the Done button for the new
     * selection.
     */
    override fun selectionChanged(images: List<VideoEntry>) {
        invalidateOptionsMenu()
    }
}
