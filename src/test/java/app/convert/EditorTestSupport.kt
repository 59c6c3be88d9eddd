/*
 * Supplies the fakes the editor tests run on. Tracks registered by path in TrackExtractorShadow's
 * shared map feed MediaExtractor. TestMediaStore serves the "media" authority with in-memory rows
 * backed by real files under external storage. EditorScreen starts the app with a storage volume,
 * permissions and the picker's file provider before finding the editor fragment. A test registers
 * tracks and adds videos, then calls chooseVideo, which drives the picker grids through tap and
 * idleUntil. finish must run after each test: it waits for export threads, destroys pickers and
 * activities, and clears the shared track map.
 */
package app.convert

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaPlayer
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.os.storage.StorageManager
import android.view.View
import android.widget.VideoView
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import app.selection.FolderListAdapter
import app.ads.AdsTestStart
import app.selection.MediaAdapter
import model.MediaFolder
import model.VideoEntry
import com.qualedex.video.audio.remover.ImagePickerActivity
import com.qualedex.video.audio.remover.MainActivity
import com.qualedex.video.audio.remover.R
import com.qualedex.video.audio.remover.helper.ImagePickerFileProvider
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.StorageVolumeBuilder
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.time.Duration

/** One track of a test video: its format and its samples (presentation time in µs, bytes). */
class Track(val format: MediaFormat, val samples: List<Pair<Long, ByteArray>>)

/**
 * MediaExtractor over the tracks a test registers for a path (Robolectric's own shadow has no sample
 * times and no seeking): the selected tracks' samples in time order, every sample a sync sample.
 */
@Implements(MediaExtractor::class)
class TrackExtractorShadow {
    companion object {
        /**
         * Keyed by the file path that addVideo returns; every extractor instance in every test
         * reads it, and EditorScreen.finish clears it.
         */
        val sources = HashMap<String, List<Track>>()
    }

    /**
     * Set by setDataSource; calls made before it see zero tracks.
     */
    private var tracks: List<Track> = emptyList()
    /**
     * A sorted set, so selecting a track twice adds nothing and the merge walks the tracks in
     * index order.
     */
    private val selected = sortedSetOf<Int>()
    /**
     * The selected tracks' samples merged by time; position is an index into this list.
     */
    private var samples: List<Pair<Long, ByteArray>> = emptyList()
    private var position = 0

    @Implementation
    protected fun setDataSource(path: String) {
        // An unregistered path throws, so a test that removes a path from sources makes opening
        // that video fail.
        tracks = sources[path] ?: throw IOException("no such video: $path")
    }

    /** A content or file uri is looked up by its file name. */
    @Implementation
    protected fun setDataSource(context: Context, uri: Uri, headers: Map<String, String>?) {
        setDataSource(sources.keys.firstOrNull { File(it).name == uri.lastPathSegment } ?: uri.toString())
    }

    @Implementation
    protected fun getTrackCount(): Int = tracks.size

    @Implementation
    protected fun getTrackFormat(index: Int): MediaFormat = tracks[index].format

    @Implementation
    protected fun selectTrack(index: Int) {
        selected.add(index)
        // Every selection rebuilds the merged list and rewinds it. Video at 0 and 100000 µs with
        // audio at 0 and 50000 µs gives 0, 0, 50000, 100000. sortedBy is stable, so at equal times
        // the lower track index comes first.
        samples = selected.flatMap { tracks[it].samples }.sortedBy { it.first }
        position = 0
    }

    @Implementation
    protected fun seekTo(timeUs: Long, mode: Int) {
        // Takes the nearest sample on either side and ignores mode; on a tie the earlier index
        // wins. With video every 100000 µs, seeking 340000 lands on 300000. With no samples it
        // falls back to 0.
        position = samples.indices.minByOrNull { Math.abs(samples[it].first - timeUs) } ?: 0
    }

    @Implementation
    protected fun readSampleData(buffer: ByteBuffer, offset: Int): Int {
        // -1 tells the caller there are no more samples.
        if (position >= samples.size) return -1
        val bytes = samples[position].second
        // Writes the bytes at offset, then narrows the buffer to exactly them (position offset,
        // limit offset plus size); a buffer too small for them makes put throw.
        buffer.clear()
        buffer.position(offset)
        buffer.put(bytes)
        buffer.limit(offset + bytes.size)
        buffer.position(offset)
        return bytes.size
    }

    @Implementation
    protected fun getSampleTime(): Long = if (position < samples.size) samples[position].first else -1

    /**
     * Every sample claims to be sync, so any seek point counts as a key frame.
     */
    @Implementation
    protected fun getSampleFlags(): Int = MediaExtractor.SAMPLE_FLAG_SYNC

    /**
     * Moves on and reports whether a sample remains; after the last one, reads return -1.
     */
    @Implementation
    protected fun advance(): Boolean = ++position < samples.size
}

/**
 * The device's MediaStore ("media" authority) as the app uses it: video rows with their folder
 * (bucket), rows the app inserts (owned by the app, backed by a file under the row's relative
 * path), and the queries the saved-videos page makes (owner_package_name = ?), which it counts.
 */
class TestMediaStore : ContentProvider() {
    /**
     * Each row is a column-name map; _id is the row count at insertion plus one.
     */
    val rows = ArrayList<MutableMap<String, Any?>>()
    /**
     * Counts only the queries whose selection mentions owner_package_name.
     */
    var ownerQueries = 0
    /**
     * When set, insert returns null, as if the store refused the new row.
     */
    var refuseInserts = false
    /**
     * When set, openFile opens the file read-only whatever mode is asked, so writes through it
     * fail.
     */
    var refuseWrites = false

    override fun onCreate() = true

    fun addVideo(folder: String, name: String): String {
        // Writes 16 zero bytes under DCIM/<folder>/<name> so the file exists; the test's track
        // data comes from TrackExtractorShadow, not from these bytes.
        val file = File(Environment.getExternalStorageDirectory(), "DCIM/$folder/$name")
        file.parentFile!!.mkdirs()
        file.writeBytes(ByteArray(16))
        // Owned by another package, so owner queries made with the app's package skip these rows.
        rows.add(mutableMapOf("_id" to rows.size + 1L, "_display_name" to name, "_data" to file.path,
            "bucket_display_name" to folder, "owner_package_name" to "com.android.camera", "date_added" to 0L))
        return file.path
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
        var found: List<Map<String, Any?>> = rows
        // Without an owner selection every row comes back, whatever the selection says; with one,
        // args must be given and only rows owned by args[0] are kept.
        if (selection?.contains("owner_package_name") == true) {
            ownerQueries++
            found = rows.filter { it["owner_package_name"] == args!![0] }
        }
        // With no projection, every column any row has is returned, and a row lacking a column
        // gives null there.
        val columns = projection ?: rows.flatMap { it.keys }.distinct().toTypedArray()
        val cursor = MatrixCursor(columns)
        for (row in found) cursor.addRow(columns.map { row[it] })
        return cursor
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        // A null uri is how this provider refuses the insert.
        if (refuseInserts) return null
        val id = rows.size + 1L
        val name = values!!.getAsString("_display_name")
        // The path is relative_path/_display_name under external storage, for example
        // Movies/AudioRemover/<name>; the file itself appears only once openFile writes it.
        val file = File(Environment.getExternalStorageDirectory(), values.getAsString("relative_path") + "/" + name)
        val row = mutableMapOf<String, Any?>("_id" to id, "_data" to file.path, "owner_package_name" to context!!.packageName,
            "date_added" to System.currentTimeMillis() / 1000, "volume" to uri.pathSegments[0])
        // The caller's values then overwrite these defaults, key by key.
        for (key in values.keySet()) row[key] = values.get(key)
        rows.add(row)
        // The collection uri with the new id appended, which row() and openFile parse back.
        return ContentUris.withAppendedId(uri, id)
    }

    /**
     * Throws NoSuchElementException when no row has the uri's id.
     */
    fun row(uri: Uri) = rows.first { it["_id"] == ContentUris.parseId(uri) }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val file = File(row(uri)["_data"] as String)
        file.parentFile!!.mkdirs()
        // Creates an empty file first, so the read-only open succeeds and only the writes fail.
        if (refuseWrites) file.createNewFile()
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(if (refuseWrites) "r" else mode))
    }

    override fun getType(uri: Uri) = "video/mp4"
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    /**
     * Removes by id and reports 1 or 0 rows, while update above changes nothing.
     */
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = if (rows.removeIf { it["_id"] == ContentUris.parseId(uri) }) 1 else 0
}

/**
 * A landscape 320x240 AVC track with rotation 0 set explicitly; a test can remove the key to take
 * the rotation away.
 */
fun videoFormat(durationUs: Long) = MediaFormat.createVideoFormat("video/avc", 320, 240).apply {
    setLong(MediaFormat.KEY_DURATION, durationUs)
    setInteger(MediaFormat.KEY_ROTATION, 0)
}

/**
 * A stereo 44100 Hz AAC track of the given duration.
 */
fun audioFormat(durationUs: Long) = MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2).apply {
    setLong(MediaFormat.KEY_DURATION, durationUs)
}

/** Lets the main looper and the app's background threads run until [done] holds (at most a minute). */
fun idleUntil(done: () -> Boolean) {
    // Each round lets 20 ms of main-looper time pass and checks; then it sleeps 20 ms of real time
    // so background threads can progress.
    val deadline = System.currentTimeMillis() + 60_000
    while (System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (done()) return
        Thread.sleep(20)
    }
    // Checks once more after the deadline and fails with "timed out"; idleUntil { true } returns
    // after one round.
    assertTrue("timed out", done())
}

/**
 * The started app with a MediaStore, the primary storage volume and storage access, as on a device;
 * [finish] ends it (activities destroyed, the app's static state put back) once the app is idle.
 */
class EditorScreen {
    private val start = AdsTestStart()
    /**
     * Every picker that chooseVideo builds, kept so finish can destroy it.
     */
    private val pickers = ArrayList<ActivityController<ImagePickerActivity>>()
    val app = start.app
    /**
     * Registered under the "media" authority, so the MediaStore uris the app uses reach this
     * provider.
     */
    val media: TestMediaStore = Robolectric.buildContentProvider(TestMediaStore::class.java).create("media").get()
    val activity: MainActivity
    val editor: VideoTrimFragment

    init {
        // A mounted, primary, emulated volume rooted at the external storage directory, the same
        // root addVideo writes under.
        val volume = StorageVolumeBuilder("primary", Environment.getExternalStorageDirectory(), "Internal storage",
            android.os.Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsPrimary(true).setIsEmulated(true).build()
        shadowOf(app.getSystemService(StorageManager::class.java)).addStorageVolume(volume)
        // Grants both the newer video permission and the older storage ones, so either check
        // passes.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The picker's file provider is created from the manifest entry found for its authority.
        Robolectric.buildContentProvider(ImagePickerFileProvider::class.java)
            .create(app.packageManager.resolveContentProvider("com.qualedex.video.audio.remover.imagepicker.provider", 0))
        activity = start.start()
        // single() makes the setup fail unless exactly one VideoTrimFragment is attached.
        editor = activity.supportFragmentManager.fragments.filterIsInstance<VideoTrimFragment>().single()
    }

    /**
     * Filled by chooseVideo with the names the grids held at the moment of each tap.
     */
    var shownFolders: List<String> = emptyList()
    var shownVideos: List<String> = emptyList()

    /**
     * Finds views only inside the editor fragment's view.
     */
    fun <T : View> view(id: Int): T = editor.requireView().findViewById(id)

    /**
     * Choose button -> picker: the folder named [folder], then its video named [name]; the picker's
     * answer goes back to the editor, whose player then reports the video prepared ([durationMs]).
     */
    fun chooseVideo(folder: String, name: String, durationMs: Int): ImagePickerActivity {
        // The tap leads the activity to start the picker for a result; the wait covers the case
        // where that happens only after other work.
        view<View>(R.id.play_video_button2).performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val request = shadowOf(activity).nextStartedActivityForResult
        // Built from the very intent the activity started, so the picker sees the same extras.
        val picker = Robolectric.buildActivity(ImagePickerActivity::class.java, request.intent).also { pickers += it }.setup().get()
        val grid = picker.findViewById<RecyclerView>(R.id.picker_recycler_view)
        // First tap: the folder grid. Its names are saved to shownFolders, and the tap goes to the
        // index of folder.
        tap(grid) { adapter -> (adapter as FolderListAdapter).folders.map { (it as MediaFolder).name }
            .also { shownFolders = it }.indexOf(folder) }
        // Second tap, in the same RecyclerView. Until its adapter is a MediaAdapter the cast
        // throws, and tap treats that as not ready yet.
        tap(grid) { adapter -> ((adapter as MediaAdapter).differ.value as AsyncListDiffer<*>).currentList
            .map { (it as VideoEntry).name }.also { shownVideos = it }.indexOf(name) }
        // The picker finishes itself after the video tap.
        idleUntil { picker.isFinishing }
        val answer = shadowOf(picker)
        // Hands the picker's result code and intent to the activity, as if it had returned from
        // the picker.
        shadowOf(activity).receiveResult(request.intent, answer.resultCode, answer.resultIntent)
        val player = view<VideoView>(R.id.trimmer_video_view)
        // Calls the player's prepared listener directly, with a player whose getDuration returns
        // durationMs.
        shadowOf(player).onPreparedListener.onPrepared(object : MediaPlayer() {
            override fun getDuration() = durationMs
        })
        // One idle round, so whatever onPrepared posted gets to run.
        idleUntil { true }
        return picker
    }

    fun finish() {
        // Waits until no thread has a TrimExportTask frame on its stack, so an export still
        // running does not outlive the app it writes into.
        idleUntil { Thread.getAllStackTraces().keys.none { it.stackTrace.any { f -> f.className == TrimExportTask::class.java.name } } }
        // Pickers are destroyed before the app is finished, and the track map is cleared only
        // after the app has idled.
        pickers.forEach { it.pause().stop().destroy() }
        start.finish()
        start.idle()
        TrackExtractorShadow.sources.clear()
    }

    /** Taps the grid cell at the position [find] gives in the grid's adapter, once it is clickable. */
    private fun tap(grid: RecyclerView, find: (RecyclerView.Adapter<*>) -> Int) {
        var cell: View? = null
        idleUntil {
            // Each round measures and lays the grid out at 720x1280, so view holders get bound.
            grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
            grid.layout(0, 0, 720, 1280)
            // A wrong adapter type or a missing name gives -1, through indexOf or the caught
            // exception, and the wait goes on.
            val position = grid.adapter?.let { runCatching { find(it) }.getOrNull() } ?: -1
            cell = if (position < 0) null else grid.findViewHolderForAdapterPosition(position)?.itemView
            // The cell counts as ready only once its view holder is bound and it has a click
            // listener.
            cell?.hasOnClickListeners() == true
        }
        // cell is set whenever idleUntil returns, since a timeout fails the assertion first.
        cell!!.performClick()
    }
}
