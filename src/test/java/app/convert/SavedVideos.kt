package app.convert

import app.ads.AdsTestStart
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.UserHandle
import android.os.storage.StorageManager
import android.provider.MediaStore
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.AppUtils
import com.qualedex.video.audio.remover.MainActivity
import com.qualedex.video.audio.remover.R
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.StorageVolumeBuilder
import org.robolectric.util.ReflectionHelpers
import java.io.File

/**
 * MediaStore's video table as the saved-videos page uses it (per volume: the query, the delete by _id and the
 * rename of one row), kept in SQLite; the first path segment of a uri names the volume.
 */
class MediaStoreFake : ContentProvider() {
    lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        // A null path makes an in-memory database, which lives only as long as this fake.
        db = SQLiteDatabase.create(null)
        db.execSQL(
            "CREATE TABLE video (_id INTEGER PRIMARY KEY, volume TEXT, _display_name TEXT, title TEXT, " +
                "date_added INTEGER, duration INTEGER, _size INTEGER, resolution TEXT, owner_package_name TEXT)"
        )
        return true
    }

    // Rows of the uri's volume, and of its id when it names one.
    private fun where(uri: Uri, selection: String?, args: Array<String>?): Pair<String, Array<String>> {
        var w = "volume = ?"
        val a = mutableListOf(uri.pathSegments[0])
        // A collection uri ends in "media", which is not a number, so only an item uri narrows to
        // one row.
        uri.lastPathSegment?.toLongOrNull()?.let { w += " AND _id = ?"; a += it.toString() }
        if (selection != null) w += " AND ($selection)"
        return w to (a + (args ?: emptyArray())).toTypedArray()
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
        where(uri, selection, args).let { db.query("video", projection, it.first, it.second, null, null, sort) }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        // The volume comes from the uri, so callers never put it themselves.
        values!!.put("volume", uri.pathSegments[0])
        return ContentUris.withAppendedId(uri, db.insert("video", null, values))
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) =
        where(uri, selection, args).let { db.update("video", values, it.first, it.second) }

    override fun delete(uri: Uri, selection: String?, args: Array<String>?) =
        where(uri, selection, args).let { db.delete("video", it.first, it.second) }

    override fun getType(uri: Uri) = "video/mp4"

    /** The display names still in the table, by _id. */
    fun names(): List<String> = db.rawQuery("SELECT _display_name FROM video ORDER BY _id", null).use { c ->
        generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
    }

    companion object {
        /** Registers the fake under "media" with a primary volume and an SD card, and saves [videos] (name, date_added, size). */
        fun install(vararg videos: Triple<String, Int, Long>, volumes: List<String> = List(videos.size) { "external_primary" }): MediaStoreFake {
            val app = RuntimeEnvironment.getApplication()
            val storage = shadowOf(app.getSystemService(StorageManager::class.java))
            storage.addStorageVolume(
                StorageVolumeBuilder("primary", File("/sdcard"), "Internal", UserHandle.of(0), Environment.MEDIA_MOUNTED)
                    .setIsPrimary(true).build()
            )
            storage.addStorageVolume(
                StorageVolumeBuilder("sd", File("/storage/1234-ABCD"), "SD card", UserHandle.of(0), Environment.MEDIA_MOUNTED)
                    .setFsUuid("1234-ABCD").setIsPrimary(false).setIsRemovable(true).build()
            )
            val store = Robolectric.buildContentProvider(MediaStoreFake::class.java).create("media").get()
            videos.forEachIndexed { i, (name, date, size) ->
                store.insert(MediaStore.Video.Media.getContentUri(volumes[i]), ContentValues().apply {
                    put("_display_name", name); put("title", name.substringBeforeLast('.')); put("date_added", date)
                    // A duration of 65 000 ms shows as 01:05.
                    put("duration", 65_000); put("_size", size); put("resolution", "1280x720")
                    put("owner_package_name", app.packageName)
                })
            }
            return store
        }
    }
}

/** Starts the app, turns to the saved-videos tab and waits for [rows] rows. */
fun startOnSavedVideos(rows: Int): Pair<ActivityController<MainActivity>, RecyclerView> {
    AdsTestStart.resetStatics()
    val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    // Tab 1 is the saved-videos tab.
    controller.get().binding.m.tabLayout.getTabAt(1)!!.select()
    val list = controller.get().findViewById<RecyclerView>(R.id.recyclerViewProcessingFragment)!!
    // Both the adapter count and the laid-out rows must match, because they arrive at different
    // times; this holds for 0 rows too.
    idleUntil { list.childCount == rows && (list.adapter?.itemCount ?: 0) == rows }
    return controller to list
}

/** Runs [block] as on Android 9 (Build.VERSION.SDK_INT 28), where the app lists the files of its save folder. */
fun beforeAndroid10(block: () -> Unit) {
    ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.P)
    // Offline, as the Android 15 runs are: MainActivity's ad-consent prompt stays away.
    shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
    try {
        block()
    } finally {
        // SDK_INT is restored even if the block throws, so later tests run as Android 15.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.VANILLA_ICE_CREAM)
    }
}

/** A video file saved at [seconds] in the app's save folder. */
fun savedFile(name: String, seconds: Long): File {
    val folder = File(AppUtils.getVideoPath(RuntimeEnvironment.getApplication())).apply { mkdirs() }
    // setLastModified takes milliseconds, hence the factor of 1000.
    return File(folder, name).apply { writeBytes(ByteArray(10)); setLastModified(seconds * 1000) }
}

/** The text of view [id] in each shown row. */
fun RecyclerView.texts(id: Int) = (0 until childCount).map { getChildAt(it).findViewById<TextView>(id).text.toString() }
