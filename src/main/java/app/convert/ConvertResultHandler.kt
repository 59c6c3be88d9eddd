/*
 * Turns the results VideoTrimFragment passes to its callbacks into changes of the fragment's
 * state. With type 0 it stores the picked videos, builds the output path for the muted copy, loads
 * the first video into the trimmer and switches the controls to editing. With any other type it
 * takes whether the conversion produced an output: on Android 10 and later the file at nameText is
 * copied into a new MediaStore video entry, on older versions it is only scanned, and false hands
 * over to ErrorHandler. State is shared through the host's fields, so the type 0 call sets the
 * nameText and pathText the later call reads.
 */
package app.convert

import android.content.ContentValues
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import androidx.appcompat.app.AppCompatActivity
import app.event.RefreshEvent
import events.ConvertFinishedEvent
import model.VideoEntry
import app.storage.FileUtils
import app.util.AppUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.qualedex.video.audio.remover.R
import com.qualedex.video.audio.remover.view.MyViewPager
import java.io.File
import java.io.FileInputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus

/**
 * Callbacks of [VideoTrimFragment]: [type] 0 receives the selected videos,
 * any other value receives whether the conversion produced an output.
 */
internal class ConvertResultHandler(
    private val host: VideoTrimFragment,
    private val type: Int,
) : (Any) -> Unit {
    override fun invoke(value: Any) {

        // The type given at construction, not the value, picks the branch, so a value of the wrong
        // kind fails its cast with a ClassCastException.
        when (type) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val paths = value as List<VideoEntry>

                // The selection is replaced rather than extended; an empty list still clears it
                // but leaves everything else as it was.
                host.selectedItems.clear()
                host.selectedItems.addAll(paths)

                if (paths.isNotEmpty()) {
                    // Android 10 and later first write the output into the cache directory and
                    // copy it out afterwards; older versions write straight into the directory
                    // from AppUtils.getVideoPath, which mkdir creates only as a last level, not
                    // with missing parents.
                    val parentPath: Any? = if (FileUtils.isAndroid10OrLater()) {
                        host.l()?.cacheDir
                    } else {
                        val rootPath =
                            File(AppUtils.getVideoPath(host.R()))
                        if (!rootPath.exists()) rootPath.mkdir()
                        rootPath.absolutePath
                    }

                    // The pattern gives a two-digit year, month and day, an underscore, then
                    // hours, minutes and seconds, so two exports started within the same second
                    // get the same output path.
                    val timestamp = System.currentTimeMillis()
                    val datetime =
                        SimpleDateFormat("yyMMdd_HHmmss", Locale.getDefault()).format(
                            Date(timestamp)
                        )

                    host.nameText = "$parentPath/muted_${datetime}.mp4"
                    // Only the first selected video is edited; the other entries are kept in
                    // selectedItems only.
                    host.pathText = paths[0].path
                    host.statusText = host.pathText

                    host.binding?.trimmerView?.let { trimmerView ->
                        trimmerView.setVideoURI(
                            FileUtils.getFileUri(trimmerView.context, host.pathText)
                        )
                        trimmerView.setVideoInformationVisibility(true)
                    }

                    (host.l() as AppCompatActivity).findViewById<MyViewPager>(R.id.viewpager)
                        .setScollEnabled(false)

                    host.infoText?.text = FileUtils.getFileName(host.pathText)

                    // Editing layout: save and rewind buttons and the panel show, while player,
                    // info, backward, frame and progress bar hide; ErrorHandler sets the exact
                    // opposite.
                    host.setControlsVisibility(
                        playerVisibility = false,
                        infoVisibility = false,
                        buttonSaveVisibility = true,
                        rewindVisibility = true,
                        backwardVisibility = false,
                        panelVisibility = true,
                        frameVisibility = false,
                        progressBarVisibility = false
                    )

                    host.loadVideoInfo(host.R(), host.statusText)
                }
            }

            else -> {
                val validOutput = value as Boolean
                if (validOutput) {
                    // On Android 10 and later the conversion wrote to a cache file private to the
                    // app, so it is published through MediaStore below; older versions wrote into
                    // the shared video directory and only need the scan in the else branch.
                    if (FileUtils.isAndroid10OrLater()) {
                        //Save into selected directory

                        host.l()?.let { context ->
                            val videoPath =
                                host.nameText

                            // The collection is the one of the volume saved in preferences; an
                            // empty, stale or otherwise unusable name throws, and the catch falls
                            // back to the first external volume, stores that name so later exports
                            // go there directly, and tells the user.
                            val videoCollectionUri: Uri = try {
                                // Volume name chosen in the settings
                                val persistUri =
                                    AppUtils.getAppPreferences(context)
                                        .getString(
                                            "SAVE_DIRECTORY_Q_ABOVE",
                                            ""
                                        )

                                // getContentUri takes any name, so an empty or unknown one is turned away here.
                                require(persistUri in MediaStore.getExternalVolumeNames(context)) { "no volume $persistUri" }
                                MediaStore.Video.Media.getContentUri(persistUri!!)
                            } catch (e: Exception) {
                                //Save into internal storage instead
                                val externalVolumes =
                                    MediaStore.getExternalVolumeNames(
                                        context
                                    )
                                AppUtils.getAppPreferences(context)
                                    .edit()
                                    .putString(
                                        "SAVE_DIRECTORY_Q_ABOVE",
                                        externalVolumes.elementAt(0)
                                    )
                                    .apply()

                                FileUtils.showToast(
                                    0,
                                    context,
                                    "Saved in Internal Storage"
                                )

                                val externalVolumes1 =
                                    MediaStore.getExternalVolumeNames(
                                        context
                                    )

                                MediaStore.Video.Media.getContentUri(externalVolumes1.elementAt(0))
                            }

                            // The entry is named after the file at nameText, its MIME type is
                            // worked out from that name, and RELATIVE_PATH places it under
                            // Movies/AudioRemover on the chosen volume.
                            val fileName = FileUtils.getFileName(videoPath)
                            val newVideoDetails = ContentValues().apply {
                                put(
                                    MediaStore.Video.Media.DISPLAY_NAME,
                                    fileName
                                )
                                put(MediaStore.Video.Media.TITLE, fileName)
                                put(
                                    MediaStore.Video.Media.MIME_TYPE,
                                    FileUtils.getMimeType(fileName)
                                )
                                put(
                                    MediaStore.Video.Media.RELATIVE_PATH,
                                    "Movies/AudioRemover"
                                )
                            }

                            var newVideoUri: Uri? = null

                            // Both a thrown exception and a null return from insert leave
                            // newVideoUri null, and both end in the same error path below.
                            try {
                                newVideoUri =
                                    context.contentResolver
                                        .insert(
                                            videoCollectionUri,
                                            newVideoDetails
                                        )
                            } catch (e: Exception) {
                                AppUtils.reportException(
                                    context,
                                    e
                                )
                            }

                            if (newVideoUri == null) {
                                FileUtils.showToast(
                                    0,
                                    context,
                                    context.getString(R.string.error_uri)
                                )
                                // The export ends here: the editor goes back to the source and the
                                // progress overlay is closed.
                                Handler(Looper.getMainLooper()).post(ErrorHandler(host, 1))
                            } else {
                                val outputStream =
                                    context.contentResolver
                                        .openOutputStream(newVideoUri)
                                val inStream = FileInputStream(File(videoPath))
                                // A Ref.BooleanRef rather than a local Boolean, so the same flag
                                // object can be handed to CopyResultRunnable after the copy; it
                                // starts true and only a failed copy sets it false.
                                val flag =
                                    Ref.BooleanRef()
                                flag.element = true
                                try {
                                    host.copyStream(inStream, outputStream!!)
                                } catch (e: Exception) {
                                    flag.element = false
                                    AppUtils.reportException(
                                        context,
                                        e
                                    )
                                    FileUtils.showToast(
                                        1,
                                        context,
                                        "An error occurred, please check your storage space or try again"
                                    )
                                }

                                //Delete temporary file in cache
                                // only after a whole copy: a failed one keeps it and removes its partial media entry
                                if (flag.element) File(videoPath).delete() else context.contentResolver.delete(newVideoUri, null, null)

                                MediaScannerConnection.scanFile(
                                    context.applicationContext,
                                    arrayOf(newVideoUri.toString()),
                                    arrayOf(FileUtils.getMimeType(newVideoUri.toString())),
                                    MediaScanListener()
                                )

                                // Each stream is closed in its own try, so a failure closing the
                                // output still lets the input close; close errors are only
                                // reported.
                                try {
                                    outputStream?.close()
                                } catch (e: Exception) {
                                    AppUtils.reportException(
                                        context,
                                        e
                                    )
                                }
                                try {
                                    inStream.close()
                                } catch (e: Exception) {
                                    AppUtils.reportException(
                                        context,
                                        e
                                    )
                                }

                                // Hands the outcome to the main looper, passing the shared flag
                                // along with the file name and the new URI.
                                Handler(Looper.getMainLooper()).post(
                                    CopyResultRunnable(
                                        host,
                                        fileName,
                                        newVideoUri,
                                        flag,
                                        context,
                                        2
                                    )
                                )

                                // extraText now holds the content URI string of the new entry
                                // instead of a file path.
                                host.extraText = newVideoUri.toString()

                                // These events are posted after a full copy and after a failed one
                                // alike, as ErrorHandler also posts them.
                                EventBus.getDefault().post(ConvertFinishedEvent())
                                EventBus.getDefault().post(RefreshEvent())
                            }
                        }
                    } else {
                        host.scanVideoFile(host.nameText)
                    }
                } else {
                    // Throwing and catching at once gives Crashlytics an exception with a stack
                    // trace for a false result; the path key is set before the exception is
                    // recorded.
                    try {
                        throw Exception("Convert old return false")
                    } catch (e: Exception) {
                        host.l()?.let {
                            AppUtils.setCrashKey("path", host.pathText, it)
                        }
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }

                    // The editor is reset to the source video on the main looper, the same as when
                    // insert fails.
                    Handler(Looper.getMainLooper())
                        .post(
                            ErrorHandler(
                                host,
                                1
                            )
                        )
                }
            }
        }
    }
}
