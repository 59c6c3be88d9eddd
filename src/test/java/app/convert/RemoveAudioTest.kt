package app.convert

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Process
import android.os.storage.StorageManager
import android.view.View
import android.widget.TextView
import app.util.AppUtils
import com.qualedex.video.audio.remover.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaScannerConnection
import org.robolectric.shadows.StorageVolumeBuilder
import org.robolectric.util.ReflectionHelpers
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaMuxer
import android.media.MediaMuxer
import app.task.SwitchRunnable
import java.io.File
import java.nio.file.Files

/** The export button writes the chosen range of the video track, without the audio, and the app shows the result. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [TrackExtractorShadow::class])
class RemoveAudioTest {
    /**
     * Property initializers and the init block run in declaration order, so screen and source
     * exist before the tracks are registered below.
     */
    private val screen = EditorScreen()
    private val source = screen.media.addVideo("Camera", "party.mp4")
    @After
    fun finish() = screen.finish()

    private val overlay get() = screen.activity.findViewById<View>(R.id.rl_loading)

    /** A 1 s video: a video sample every 100 ms and an audio sample every 50 ms. */
    init {
        // Each track is a format plus samples as (presentation time in µs, bytes). The bytes name
        // each sample so the saved file shows which samples were kept.
        TrackExtractorShadow.sources[source] = listOf(
            Track(videoFormat(1_000_000), (0 until 10).map { it * 100_000L to "video$it;".toByteArray() }),
            Track(audioFormat(1_000_000), (0 until 20).map { it * 50_000L to "audio$it;".toByteArray() }))
    }

    /** Chooses the video, keeps 300-600 ms (as the range thumbs would) and taps the export button. */
    private fun export() {
        screen.chooseVideo("Camera", "party.mp4", 1_000)
        // Set directly, as the range thumbs would set them.
        screen.editor.binding!!.trimmerView.apply { startMs = 300.0; endMs = 600.0 }
        screen.view<View>(R.id.pause_video_button2).performClick()
        assertTrue(overlay.isShown)
        // Back during an export must not close the activity.
        screen.activity.onBackPressed()
        assertFalse(screen.activity.isFinishing)
        // The export runs off the main thread; idleUntil keeps the main looper turning until it
        // ends.
        idleUntil { !screen.activity.converting }
        assertFalse(overlay.isShown)
    }

    /**
     * Keeping 300-600 ms takes the video samples at 300, 400, 500 and 600 ms (indexes 3 to 6),
     * both ends included; no audio sample is kept.
     */
    private val rangeOfVideoTrack = "video3;video4;video5;video6;".toByteArray()

    /**
     * Only the saved video belongs to this app; the source rows added by the screen do not.
     */
    private fun savedRow() = screen.media.rows.single { it["owner_package_name"] == screen.app.packageName }

    @Test
    fun theRangeOfTheVideoTrackIsSavedWithoutAudioInMoviesAudioRemover() {
        val listQueries = screen.media.ownerQueries
        export()

        val row = savedRow()
        // The name is muted_, then two groups of six digits, then .mp4.
        assertTrue(row["_display_name"].toString().matches(Regex("muted_\\d{6}_\\d{6}\\.mp4")))
        assertEquals("Movies/AudioRemover", row["relative_path"])
        assertEquals("video/mp4", row["mime_type"])
        assertEquals("external_primary", row["volume"])
        assertArrayEquals(rangeOfVideoTrack, File(row["_data"] as String).readBytes())
        assertTrue(screen.activity.findViewById<TextView>(R.id.tv_progress).text.endsWith("100/100"))
        // After saving, the app queries MediaStore for its own videos again; the test waits for
        // that query.
        idleUntil { screen.media.ownerQueries > listQueries }

        // extraText holds the saved video's content uri, whose last segment is the new row's _id.
        val saved = Uri.parse(screen.editor.extraText)
        assertEquals(row["_id"], saved.lastPathSegment!!.toLong())
        screen.view<View>(R.id.undo_video_button2).performClick()
        val share = shadowOf(screen.activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals(saved, share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        screen.view<View>(R.id.cut_video_button2).performClick()
        assertEquals(Intent.ACTION_VIEW, shadowOf(screen.activity).nextStartedActivity.action)
    }

    /** ...into the storage volume chosen in the settings (an SD card here). */
    @Test
    fun aProUserIsExportedStraightIntoMediaStore() {
        // The pro flag selects the MediaStore route.
        AppUtils.setProFlag(screen.app, true)
        shadowOf(screen.app.getSystemService(StorageManager::class.java)).addStorageVolume(StorageVolumeBuilder("card",
            Files.createTempDirectory("sd").toFile(), "SD card", Process.myUserHandle(), "mounted").setFsUuid("0000-0000").setIsPrimary(false).build())
        // The setting holds a volume name, here the card's fsUuid.
        AppUtils.getAppPreferences(screen.app).edit().putString("SAVE_DIRECTORY_Q_ABOVE", "0000-0000").commit()
        export()

        val row = savedRow()
        assertEquals("0000-0000", row["volume"])
        assertEquals("Movies/AudioRemover", row["relative_path"])
        assertEquals("video/mp4", row["mime_type"])
        assertArrayEquals(rangeOfVideoTrack, File(row["_data"] as String).readBytes())
        assertEquals(row["_id"], Uri.parse(screen.editor.extraText).lastPathSegment!!.toLong())
    }

    @Test
    fun beforeAndroid10TheVideoIsWrittenIntoTheChosenFolderAndScanned() {
        val folder = File(screen.app.getExternalFilesDir(null), "Chosen")
        AppUtils.getAppPreferences(screen.app).edit().putString("VIDEO_PATH", folder.path).commit()
        // Android 9: the file is written into VIDEO_PATH and then scanned. SDK_INT is restored in
        // finally so a failing export cannot leave later tests on 28.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 28)
        try {
            export()
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35)
        }

        val saved = folder.listFiles()!!.single()
        assertTrue(saved.name.matches(Regex("muted_\\d{6}_\\d{6}\\.mp4")))
        assertArrayEquals(rangeOfVideoTrack, saved.readBytes())
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.path))
    }

    /**
     * A failed export (no source, a MediaStore that refuses the new video on either route, or a copy into it that
     * breaks off) ends with the source back and no saved video; a copy that broke off keeps the converted file.
     */
    @Test
    fun aFailedExportPutsTheEditorBackToTheSourceAndClosesTheOverlay() {
        // Each route runs on the same screen with its own source, so one route's leftovers cannot
        // pass for another's result.
        for (route in listOf("source gone", "insert refused", "insert refused, pro", "copy fails")) failedExport(route)
    }

    /** A muxer that can't finish the file (stop() throws, as with no sample written) fails the export on either route. */
    @Test
    @Config(shadows = [UnfinishedMuxerShadow::class])
    fun anExportWhoseFileCannotBeFinishedFails() {
        for (route in listOf("not finished", "not finished, pro")) failedExport(route)
    }

    private fun failedExport(route: String) {
        val take = screen.media.addVideo("Camera", "$route.mp4")
        // The take gets the same tracks under its own key.
        TrackExtractorShadow.sources[take] = TrackExtractorShadow.sources[source]!!
        // The flags are set for every route, so each route clears what the previous one set.
        screen.media.refuseInserts = route.startsWith("insert refused")
        screen.media.refuseWrites = route == "copy fails"
        AppUtils.setProFlag(screen.app, route.endsWith("pro"))
        screen.chooseVideo("Camera", "$route.mp4", 1_000)
        // Removed only after the video is chosen, so choosing succeeds and the export finds no
        // source.
        if (route == "source gone") TrackExtractorShadow.sources.remove(take)
        screen.view<View>(R.id.pause_video_button2).performClick()
        idleUntil { !screen.activity.converting }

        assertFalse(route, overlay.isShown)
        // The editor is back on the source, not on a saved video.
        assertEquals(route, take, screen.editor.extraText)
        assertTrue(route, screen.view<View>(R.id.play_video_button2).isShown)
        assertFalse(route, screen.view<View>(R.id.pause_video_button2).isShown)
        assertTrue(route, screen.media.rows.none { it["owner_package_name"] == screen.app.packageName })
        // nameText holds the converted file; it stays when the copy into MediaStore breaks off.
        if (route == "copy fails") assertTrue(route, File(screen.editor.nameText).exists())
    }

    /** The end of an export, posted to the main thread, may find the editor gone from its activity: nothing happens. */
    @Test
    fun anExportEndingAfterTheEditorLeftItsActivityLeavesItAlone() {
        val gone = VideoTrimFragment().apply { pathText = source }
        // Both runnables run directly against a fragment that was never attached to an activity.
        SwitchRunnable(gone, "muted.mp4", "content://media/external_primary/video/media/1", 19).run()
        ErrorHandler(gone, 1).run()
        assertEquals(source, gone.extraText)
    }
}

/** A muxer whose stop() fails, so the file it wrote is never finished. */
@Implements(MediaMuxer::class)
class UnfinishedMuxerShadow : ShadowMediaMuxer() {
    @Implementation
    protected fun stop(): Unit = throw IllegalStateException("Failed to stop the muxer")
}
