package app.convert

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.provider.MediaStore
import app.event.RefreshEvent
import org.greenrobot.eventbus.EventBus
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.view.View
import android.widget.Button
import android.widget.VideoView
import com.qualedex.video.audio.remover.PlayVideoActivity
import com.qualedex.video.audio.remover.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVideoView

/** Jobs 4 and 5: the saved-videos page lists this app's videos; a tap plays one. */
@RunWith(RobolectricTestRunner::class)
class SavedVideosTest {
    @Test
    fun listsSavedVideosNewestFirstAndPlaysTheTappedOne() {
        // Two volumes: each query is sorted by date alone, the merged list by SortComparator.
        val store = MediaStoreFake.install(
            Triple("muted_1.mp4", 100, 2_048L), Triple("muted_2.mp4", 300, 1_536L), Triple("muted_3.mp4", 200, 3_145_728L),
            volumes = listOf("external_primary", "external_primary", "1234-abcd")
        )
        val (main, list) = startOnSavedVideos(3)
        // Newest first by date_added: 300, 200, 100, across both volumes.
        assertEquals(listOf("muted_2", "muted_3", "muted_1"), list.texts(R.id.video_title))
        assertEquals(listOf("1.5 kB", "3 MB", "2 kB"), list.texts(R.id.video_size))
        assertEquals("01:05", list.texts(R.id.video_duration)[0])
        // An export posts RefreshEvent: the page reloads.
        store.insert(MediaStore.Video.Media.getContentUri("external_primary"), ContentValues().apply {
            put("_display_name", "muted_4.mp4"); put("date_added", 50); put("owner_package_name", main.get().packageName)
        })
        EventBus.getDefault().post(RefreshEvent())
        // muted_4 has date_added 50, the oldest, so it goes last. Row 1 is still muted_3, with _id
        // 3 on the card volume.
        idleUntil { list.adapter!!.itemCount == 4 }

        list.getChildAt(1).performClick()
        val started = shadowOf(main.get()).nextStartedActivityForResult
        assertEquals(71, started.requestCode)
        assertEquals(PlayVideoActivity::class.java.name, started.intent.component!!.className)
        val path = started.intent.getStringExtra("path")!!
        // The player gets the row's content uri on its own volume, not a file path.
        assertEquals("content://media/1234-abcd/video/media/3", path)

        val player = Robolectric.buildActivity(PlayVideoActivity::class.java, started.intent).setup().get()
        val video = shadowOf(player.findViewById<VideoView>(R.id.myVideoView))
        assertEquals(path, video.videoURIString)
        assertEquals(ShadowVideoView.START, video.currentVideoState)
        shadowOf(player).clickMenuItem(R.id.action_share)
        val share = shadowOf(player).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(path, share.getParcelableExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java).toString())
        // Playback ending finishes the player.
        video.onCompletionListener.onCompletion(null)
        assertTrue(player.isFinishing)
        // The result goes back to the main activity, as when the player closes.
        shadowOf(main.get()).receiveResult(started.intent, Activity.RESULT_CANCELED, null)
    }

    @Test
    fun beforeAndroid10APermissionButtonAsksAndGrantingLoads() = beforeAndroid10 {
        val (main, list) = startOnSavedVideos(0)
        val button = main.get().findViewById<Button>(R.id.actionButton)
        assertEquals(View.VISIBLE, button.visibility)
        button.performClick()
        assertEquals(READ_EXTERNAL_STORAGE, shadowOf(main.get()).lastRequestedPermission.requestedPermissions[0])
        // The platform answers: granted, with one saved video in the save folder.
        savedFile("muted_4.mp4", 1000)
        shadowOf(main.get().application).grantPermissions(READ_EXTERNAL_STORAGE)
        main.get().supportFragmentManager.fragments.filterIsInstance<ProcessingFragment>().single()
            .onRequestPermissionsResult(13, arrayOf(READ_EXTERNAL_STORAGE), intArrayOf(0))
        idleUntil { list.childCount == 1 }
        assertEquals(listOf("muted_4"), list.texts(R.id.video_title))
    }

    /** Access granted in the system settings while away: back on the page, the list loads and the button goes. */
    @Test
    fun beforeAndroid10AccessGrantedInTheSettingsLoadsOnReturn() = beforeAndroid10 {
        val (main, list) = startOnSavedVideos(0)
        savedFile("muted_5.mp4", 1000)
        shadowOf(main.get().application).grantPermissions(READ_EXTERNAL_STORAGE)
        // A full stop and return, as when leaving for the system settings and coming back.
        main.pause().stop().restart().start().resume()
        idleUntil { list.childCount == 1 }
        assertEquals(listOf("muted_5"), list.texts(R.id.video_title))
        // INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, main.get().findViewById<Button>(R.id.actionButton).visibility)
    }
}
