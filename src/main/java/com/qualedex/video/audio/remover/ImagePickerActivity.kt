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
import camera.CameraModule
import cameraonly.CameraOnlyConfig
import com.bumptech.glide.c_2
import config.PickerConfig
import config.ReturnMode
import picker.PickerInteractionListener

class ImagePickerActivity : AppCompatActivity(), PickerInteractionListener {

    private val cameraModule = c_2.a.cameraModule

    private val config: PickerConfig? by lazy {
        intent.extras?.getParcelable<PickerConfig>(PickerConfig::class.java.simpleName)
    }
    private val cameraOnlyConfig: CameraOnlyConfig? by lazy {
        intent.extras?.getParcelable<CameraOnlyConfig>(CameraOnlyConfig::class.java.simpleName)
    }
    private val isCameraOnly by lazy { cameraOnlyConfig != null }

    private lateinit var myImagePickerFragment: MyImagePickerFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The result starts as cancelled so that any exit before an explicit result, including
        // back or a crash-free finish, reports RESULT_CANCELED to the caller.
        setResult(RESULT_CANCELED)

        // Camera-only mode skips the picker layout entirely and returns before any fragment is
        // created; the camera result is handled in onActivityResult with request code 1011.
        if (isCameraOnly) {
            startActivityForResult(
                cameraModule.getCameraIntent(this, cameraOnlyConfig!!), 1011
            )
            return
        }

        // Outside camera-only mode the extras must carry a PickerConfig under its simple class
        // name, otherwise this throws.
        val pickerConfig = config!!
        setTheme(pickerConfig.theme)
        setContentView(R.layout.activity_picker)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        pickerActionBar = supportActionBar?.apply {
            var drawableRes = R.drawable.ic_arrow_back
            // In right-to-left layouts the back arrow points the other way, so the forward arrow
            // drawable is used.
            if (resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                drawableRes = R.drawable.ic_arrow_forward
            }
            val upArrow = ContextCompat.getDrawable(applicationContext, drawableRes)
            // An arrowColor of -1 means no tint; the drawable keeps its own colour.
            if (pickerConfig.arrowColor != -1 && upArrow != null) {
                upArrow.setColorFilter(
                    pickerConfig.arrowColor, PorterDuff.Mode.SRC_ATOP
                )
            }

            S(true)
            V(upArrow)
            U()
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
            myImagePickerFragment.U(args)
            supportFragmentManager.beginTransaction().replace(R.id.fragment_container, myImagePickerFragment)
                .commit()
        }
    }

    var pickerActionBar: ActionBar? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any cancelled result, from either request code, discards the pending camera image and
        // closes the activity as cancelled.
        if (resultCode == RESULT_CANCELED) {
            cameraModule.removeImage(this)
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        // -1 equals RESULT_OK.
        if (requestCode == 1011 && resultCode == -1) {
            cameraModule.getImage(this) { images -> finishPickImages(images) }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_picker, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // In camera-only mode no fragment exists, so the fragment-dependent menu state must not be
        // touched.
        if (!isCameraOnly) {
            menu.findItem(R.id.menu_camera).isVisible = config?.isShowCamera ?: true
            menu.findItem(R.id.menu_done).title =
                config!!.doneButtonText.orEmpty().ifBlank { getString(R.string.done) }
            val recyclerViewManager = myImagePickerFragment.myRecyclerViewManager
            // Done shows only in the image list, when something is selected or the config forces
            // it, and never for ReturnMode.ALL or GALLERY_ONLY.
            menu.findItem(R.id.menu_done).isVisible = !recyclerViewManager.isDisplayingFolderView() &&
                    (!recyclerViewManager.imageAdapter.selectedImages.isEmpty() ||
                            recyclerViewManager.config.showDoneButtonAlways) &&
                    recyclerViewManager.config.returnMode != ReturnMode.ALL &&
                    recyclerViewManager.config.returnMode != ReturnMode.GALLERY_ONLY
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onBackPressed() {
        val fragment = myImagePickerFragment
        val recyclerViewManager = fragment.myRecyclerViewManager
        // In folder mode, back from an image list returns to the folder list instead of closing
        // the picker.
        if (recyclerViewManager.config.isFolderMode && !recyclerViewManager.isDisplayingFolderView()) {
            // Leave the image list and go back to the folder list
            recyclerViewManager.setFolderAdapter(null)
            recyclerViewManager.imageAdapter.differ.b(Unit)
            fragment.updateTitle()
        } else {
            super.onBackPressed()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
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
                val context = fragment.P()
                var isResolvable = false
                // Camera capture is offered only when some installed app handles IMAGE_CAPTURE;
                // otherwise a toast explains the error.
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
                    fragment.R().applicationContext
                    // The intent is started from the fragment with request code 2000, so the
                    // fragment, not this activity, receives the result.
                    fragment.startActivityForResult(
                        (presenter.first as CameraModule).getCameraIntent(fragment.R(), pickerConfig), 2000
                    )

                }
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }


}
