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

/** Job 2: the editor's choose button, the picker's folder grid and video grid, the video back in the trimmer. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [TrackExtractorShadow::class])
class ChooseVideoTest {
    private val screen = EditorScreen()

    @After
    fun finish() = screen.finish()

    @Test
    fun aVideoChosenInThePickerShowsInTheTrimmerWithItsWholeDurationAsRangeUntilClosed() {
        screen.media.addVideo("Camera", "beach.mp4")
        val path = screen.media.addVideo("Camera", "party.mp4")
        screen.media.addVideo("WhatsApp Video", "joke.mp4")
        TrackExtractorShadow.sources[path] = listOf(Track(videoFormat(8_000_000), emptyList()))

        val picker = screen.chooseVideo("Camera", "party.mp4", 8_000)

        assertEquals(setOf("Camera", "WhatsApp Video"), screen.shownFolders.toSet())
        assertEquals(setOf("beach.mp4", "party.mp4"), screen.shownVideos.toSet())
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(picker).resultCode)
        assertEquals(path, screen.editor.pathText)
        assertEquals("party.mp4", screen.view<TextView>(R.id.text_fps2).text.toString())
        val trimmer = screen.editor.binding!!.trimmerView
        assertEquals(0.0, trimmer.startMs, 0.0)
        assertEquals(8_000.0, trimmer.endMs, 0.0)
        assertEquals("00:00 - 00:08", screen.view<TextView>(R.id.trimmer_time_text).text.toString())
        assertTrue(trimmer.findViewById<View>(R.id.trimmer_panel).isShown)

        screen.view<View>(R.id.save_video_button2).performClick()
        assertFalse(trimmer.findViewById<View>(R.id.trimmer_panel).isShown)
        assertFalse(screen.view<View>(R.id.pause_video_button2).isShown)
        assertTrue(screen.view<View>(R.id.play_video_button2).isShown)
    }
}
