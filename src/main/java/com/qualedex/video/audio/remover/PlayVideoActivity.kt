/*
 * Plays one video full screen from the file path passed in the "path" extra. onCreate inflates the
 * layout, checks its views and wraps them in a ValueTriple. It then attaches MyMediaController to
 * the VideoView, picks a URI source based on the storage mode and starts playback. System bars are
 * hidden shortly after creation. The menu can open the file in another app or share it, and the
 * activity closes when playback completes.
 */
package com.qualedex.video.audio.remover

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.media.MediaPlayer.OnCompletionListener
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import android.view.WindowManager
import androidx.core.app.ShareCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import holder.ValueTriple
import app.storage.FileUtils

class PlayVideoActivity : AppCompatActivity() {

    private lateinit var binding: ValueTriple


    private lateinit var mediaController: MyMediaController

    /**
     * It is filled in onCreate from the "path" extra; if that extra is absent, toString turns null
     * into the text "null".
     */
    private var videoPath: String = ""

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_play_video, null, false)

        // Each required view is checked explicitly; a missing ID throws with the resource name, so
        // a layout mismatch fails at startup.
        val container = view.findViewById<View>(R.id.container) as RelativeLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.container)
            )
        val myVideoView = view.findViewById<View>(R.id.myVideoView) as VideoView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.myVideoView)
            )

        val content = view as CoordinatorLayout

        // Reads below depend on this order: second is the tap target container and third is the
        // VideoView.
        binding = ValueTriple(
            content, container,  // content view
            myVideoView
        )

        setContentView(content)

        // On API 28 and up, short-edges mode lets the video extend into the display cutout area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }

        title = ""

        supportActionBar?.setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.tr_black)))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        videoPath = intent.getStringExtra("path").toString()
        intent.getIntExtra("id", -1)

        // initialize mediacontroller
        mediaController = MyMediaController(this)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On API 28 and up, a Back key the controller leaves unhandled closes the player; any
            // other key returns false and is passed on.
            mediaController.addOnUnhandledKeyEventListener({ view, event ->
                if (event?.keyCode == KeyEvent.KEYCODE_BACK) {
                    finish()
                    true
                } else false
            })
        }

        val params = mediaController.layoutParams as ViewGroup.MarginLayoutParams
        var navigationBarHeight = 0
        // Below API 30 the controller is lifted by the navigation bar height, read from the system
        // dimen. If that resource is missing, or on API 30 and up, the margin stays 0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            val resourceId =
                resources.getIdentifier("navigation_bar_height", "dimen", "android")
            if (resourceId > 0) {
                navigationBarHeight = resources.getDimensionPixelSize(resourceId)
            }
        }
        params.setMargins(0, 0, 0, navigationBarHeight)


        val andOtherwise: VideoView
        andOtherwise = binding.third as VideoView
        // The VideoView is both the anchor the controller positions against and the player it
        // controls.
        mediaController.setAnchorView(andOtherwise)
        mediaController.setMediaPlayer(andOtherwise)

        // Finishing on completion closes the player as soon as the video ends.
        andOtherwise.setOnCompletionListener(OnCompletionListener { finish() })
        andOtherwise.setMediaController(mediaController)

        // A DocumentFile URI is used only without scoped storage and when FileUtils says the path
        // needs one. Otherwise FileUtils builds a file URI. If getDocumentFile returns null, the
        // VideoView gets a null URI.
        if (!FileUtils.usesScopedStorage() && FileUtils.needsDocumentFile(
                this,
                videoPath
            )
        ) {
            val rootFile = FileUtils.getDocumentFile(
                this,
                videoPath
            )

            andOtherwise.setVideoURI(rootFile?.uri)

        } else {
            andOtherwise.setVideoURI(
                FileUtils.getFileUri(
                    this,
                    videoPath
                )
            )
        }

        // A failure to start is recorded to Crashlytics instead of crashing the activity.
        try {
            andOtherwise.start()
        } catch (e: java.lang.Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        (binding.second as RelativeLayout).setOnClickListener { mediaController.show() }

        val handler = Handler(Looper.getMainLooper())
        // The hide runs 500 ms later on the main looper, after the window is set up.
        handler.postDelayed({ hideSystemUi() }, 500)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_play_video, menu)
        return super.onCreateOptionsMenu(menu)
    }



    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // Home, play and share count as handled; any other item is left to the superclass.
        var handled = true

        when (item.itemId) {
            android.R.id.home -> finish()
            // The video opens in an external player with ACTION_VIEW typed video/mp4. Read
            // permission is granted only when FileUtils.needsUriPermission says so, and a toast is
            // shown if no app can handle the intent.
            R.id.action_play -> {

                val uri: Uri =
                    FileUtils.getFileUri(this, videoPath)
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    uri
                )
                intent.setDataAndType(
                    uri,
                    "video/mp4"
                )
                if (FileUtils.needsUriPermission()) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                try {
                    startActivity(intent)
                } catch (exception: ActivityNotFoundException) {
                    FileUtils.showToast(
                        0,
                        this,
                        "No application can open the file"
                    )
                }
            }

            // The same file URI is shared as a stream through a chooser.
            R.id.action_share -> {

                val shareBuilder = ShareCompat.IntentBuilder(this)

                val uri: Uri =
                    FileUtils.getFileUri(this, videoPath)

                shareBuilder.addStream(uri)
                shareBuilder.setType("video/mp4")

                shareBuilder.setChooserTitle("Share video…")
                shareBuilder.startChooser()
            }

            else -> handled = super.onOptionsItemSelected(item)
        }

    return handled
    }

    /**
     * The action bar is hidden, then the insets controller hides the status and navigation bars; a
     * swipe shows them only briefly. If that throws, legacy systemUiVisibility flags are used
     * instead.
     */
    fun hideSystemUi() {
        if (supportActionBar != null) {
            supportActionBar!!.hide()
        }
        try {
            val window = window
            WindowCompat.setDecorFitsSystemWindows(window, false)

            val controller = WindowCompat.getInsetsController(window, window.decorView)
            controller.hide(WindowInsetsCompat.Type.systemBars())
            controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        } catch (e: java.lang.Exception) {
            getWindow().decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
    }

}
