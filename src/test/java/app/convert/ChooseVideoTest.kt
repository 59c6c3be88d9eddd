/*
 * Drives the editor through the picker with Robolectric and checks what the editor shows
 * afterwards. EditorScreen taps the choose button, then a folder cell, then a video cell, hands
 * the picker's result back to the main activity and reports the player prepared. The tests then
 * read the trimmer's path, rotation, range and panels. Extracted tracks come from
 * TrackExtractorShadow's shared sources map, which a test fills before choosing and
 * EditorScreen.finish clears afterwards. Two further tests fire a media-store change at
 * ContentObserverTrigger and start the picker in camera-only mode.
 */
package app.convert

import android.view.View
import android.widget.TextView
import com.qualedex.video.audio.remover.R
import com.qualedex.video.audio.remover.view.VideoTrimmerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.media.MediaFormat
import android.os.Looper
import android.provider.MediaStore
import androidx.lifecycle.Lifecycle
import cameraonly.CameraOnlyConfig
import com.qualedex.video.audio.remover.ImagePickerActivity
import com.qualedex.video.audio.remover.features.ContentObserverTrigger
import org.junit.Assert.assertNull
import org.robolectric.Robolectric
import android.media.MediaMetadataRetriever
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaMetadataRetriever

/** The editor's choose button, the picker's folder grid and video grid, the video back in the trimmer. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [TrackExtractorShadow::class])
class ChooseVideoTest {
    /**
     * JUnit builds a new instance for each test, so every test gets a freshly started app, media
     * store and editor; building it starts the main activity.
     */
    private val screen = EditorScreen()

    /**
     * Runs after every test: it waits for export threads, destroys the pickers and clears the
     * registered tracks so the next test starts with none.
     */
    @After
    fun finish() = screen.finish()

    /**
     * This shadow is added to the class-level extractor shadow, so the rotation can come neither
     * from the retriever nor from the track format.
     */
    @Test
    @Config(shadows = [UntaggedRetrieverShadow::class])
    fun aVideoChosenInThePickerShowsInTheTrimmerWithItsWholeDurationAsRangeUntilClosed() {
        // Two videos in Camera and one in another folder, so the folder grid must show two names
        // and the Camera grid must show two videos.
        screen.media.addVideo("Camera", "beach.mp4")
        val path = screen.media.addVideo("Camera", "party.mp4")
        screen.media.addVideo("WhatsApp Video", "joke.mp4")
        // A landscape video with no rotation tag (the retriever finds none either): its frames are upright as they are.
        TrackExtractorShadow.sources[path] = listOf(Track(videoFormat(8_000_000).apply { removeKey(MediaFormat.KEY_ROTATION) }, emptyList()))

        // Taps Camera, then party.mp4, and reports an 8000 ms duration to the player; the folder
        // and video names the grids held are captured on the way.
        val picker = screen.chooseVideo("Camera", "party.mp4", 8_000)

        // Compared as sets, so the order of the grids is not checked.
        assertEquals(setOf("Camera", "WhatsApp Video"), screen.shownFolders.toSet())
        assertEquals(setOf("beach.mp4", "party.mp4"), screen.shownVideos.toSet())
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(picker).resultCode)
        // The editor holds the same file path that addVideo returned for the row.
        assertEquals(path, screen.editor.pathText)
        // With no rotation in either the format or the retriever, the editor keeps 0.
        assertEquals(0, screen.editor.rotation)
        assertEquals("party.mp4", screen.view<TextView>(R.id.text_fps2).text.toString())
        val trimmer = screen.editor.binding!!.trimmerView
        // The reported 8000 ms becomes the whole range, start 0 and end 8000.
        assertEquals(0.0, trimmer.startMs, 0.0)
        assertEquals(8_000.0, trimmer.endMs, 0.0)
        // 8000 ms prints as 00:08, so each end of the label is minutes:seconds.
        assertEquals("00:00 - 00:08", screen.view<TextView>(R.id.trimmer_time_text).text.toString())
        assertTrue(trimmer.findViewById<View>(R.id.trimmer_panel).isShown)

        // save_video_button2 closes the trimmer panel and leaves the player stopped, with pause
        // hidden and play shown.
        screen.view<View>(R.id.save_video_button2).performClick()
        assertFalse(trimmer.findViewById<View>(R.id.trimmer_panel).isShown)
        assertFalse(screen.view<View>(R.id.pause_video_button2).isShown)
        assertTrue(screen.view<View>(R.id.play_video_button2).isShown)
    }

    /** The picker's media observer reloads it when the media store reports a change on one item. */
    @Test
    fun aChangeNotifiedOnOneMediaItemReloadsThePicker() {
        // Counts calls of the reload callback; one notification must give exactly one call.
        var reloads = 0
        // Passing ON_CREATE by hand starts the observer listening on the resolver, with
        // screen.activity standing as the lifecycle owner.
        ContentObserverTrigger(screen.app.contentResolver) { reloads++ }.onStateChanged(screen.activity, Lifecycle.Event.ON_CREATE)
        // A single item's uri (an image with id 7) is notified, not the collection's uri.
        screen.app.contentResolver.notifyChange(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 7), null)
        // Runs whatever is posted to the main looper before counting, so a callback delivered
        // through a handler is counted too.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, reloads)
    }

    /** In camera-only mode the picker opens the camera once, also when it is recreated, and Back cancels it. */
    @Test
    fun aCameraOnlyPickerOpensTheCameraOnceAndBackCancels() {
        // The config travels under its class's simple name as the extra key.
        val intent = Intent(screen.app, ImagePickerActivity::class.java)
            .putExtra(CameraOnlyConfig::class.java.simpleName, CameraOnlyConfig())
        val picker = Robolectric.buildActivity(ImagePickerActivity::class.java, intent).setup()
        // setup() takes the picker through create and resume; by then it must have started
        // ACTION_IMAGE_CAPTURE for a result.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(picker.get()).nextStartedActivityForResult.intent.action)
        picker.recreate()
        // The recreated instance starts nothing, so the camera is asked for only once.
        assertNull(shadowOf(picker.get()).nextStartedActivityForResult)
        // Back must both finish the picker and set RESULT_CANCELED.
        picker.get().onBackPressed()
        assertTrue(picker.get().isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker.get()).resultCode)
        // Destroyed here because this picker was not built through EditorScreen, whose finish
        // destroys only its own pickers.
        picker.pause().stop().destroy()
    }
}

/** A retriever that finds no rotation tag in the video. */
@Implements(MediaMetadataRetriever::class)
class UntaggedRetrieverShadow : ShadowMediaMetadataRetriever() {
    /**
     * Returns null only for the rotation key; every other key falls through to Robolectric's
     * retriever.
     */
    @Implementation
    override fun extractMetadata(keyCode: Int): String? =
        if (keyCode == MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION) null else super.extractMetadata(keyCode)
}
