/*
 * Collects storage, media and UI helpers for file handling. Path checks compare a path with the
 * internal storage root and the SD-card root from AppUtils. Those checks decide when SD-card files
 * go through a granted document tree, and when the tree picker is launched with a pending callback
 * left in StoragePermission. The media helpers feed a MediaMetadataRetriever or MediaExtractor by
 * trying a plain path, then a content-resolver file descriptor, then the MediaStore data column.
 * Toast, dialog and visibility helpers sit alongside, and FileUtils exposes most top-level
 * functions as static methods under one or more names.
 */
package app.storage

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.AssetFileDescriptor
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.documentfile.provider.DocumentFile
import app.filepicker.DialogRunnable
import app.util.AppUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.qualedex.video.audio.remover.R
import storage.StoragePermission
import java.io.File
import java.io.IOException
import java.net.URLEncoder
import java.text.DecimalFormat
import java.util.Formatter
import java.util.Locale

/**
 * Internal storage is tested first, so it wins when a path matches both roots. For example, with
 * internal root /storage/emulated/0, the path /storage/emulated/0/DCIM gives that root, an SD-card
 * path gives the SD root, and any other path gives "/".
 */
fun Context.getStorageRoot(path: String): String {
    return when {
        path.startsWith(AppUtils.getInternalStoragePath(this)) -> AppUtils.getInternalStoragePath(this)
        isInSdCard(path) -> AppUtils.getSdCardPath(this)
        else -> "/"
    }
}

/**
 * Walks the granted tree from its root one segment at a time, matching each segment to a child by
 * exact name. It returns null as soon as a segment has no match. Any exception is logged with the
 * path, recorded in Crashlytics and turned into null.
 */
fun Context.getDocumentFile(path: String): DocumentFile? {
    return try {
        // The path must lie under the SD-card root, or substring throws and the catch below
        // returns null. For example, root /storage/1A2B and path /storage/1A2B/Movies/a.mp4 give
        // Movies/a.mp4.
        var relativePath = path.substring(AppUtils.getSdCardPath(this).length)
        if (relativePath.startsWith(File.separator)) relativePath = relativePath.substring(1)

        val treeUri = Uri.parse(AppUtils.getTreeUri(this))
        val rootDoc = DocumentFile.fromTreeUri(applicationContext, treeUri)

        var currentDoc: DocumentFile? = rootDoc
        // Each step lists every child of the current directory, so lookup time grows with the size
        // of each directory on the way; empty segments from doubled slashes are skipped.
        relativePath.split("/").filter { it.isNotEmpty() }.forEach { segment ->
            currentDoc = currentDoc?.listFiles()?.firstOrNull { segment == it.name }
        }
        currentDoc

    } catch (e: Exception) {
        AppUtils.logValue("path", path, this)
        FirebaseCrashlytics.getInstance().recordException(e)
        null
    }

}

/**
 * True only when an SD-card path is known and it appears as a substring of the primary external
 * storage path, that is, when the SD card is the primary storage.
 */
fun Context.isInInternalStorage(): Boolean {
    return AppUtils.getSdCardPath(this).isNotEmpty() && Environment.getExternalStorageDirectory().absolutePath.contains(
        AppUtils.getSdCardPath(this)
    )
}

/**
 * The emptiness check keeps any path from matching when no SD-card path is known.
 */
fun Context.isInSdCard(path: String): Boolean {
    return AppUtils.getSdCardPath(this).isNotEmpty() && path.startsWith(AppUtils.getSdCardPath(this))
}

/**
 * A document tree is needed only for paths on an SD card that is not also the primary storage.
 */
fun Activity.needsDocumentAccess(path: String): Boolean {
    return isInSdCard(path) && !isInInternalStorage()
}

/**
 * Removes "/" plus the last segment, so /a/b/c.txt gives /a/b and /a/b/ gives /a/b. A path without
 * a slash comes back unchanged, since the suffix does not match.
 */
fun String.getParentPath(): String {
    return this.removeSuffix("/${this.getFileName()}")
}

/**
 * Builds a document URI in the granted tree from the last segment of the SD card root and the path
 * below it, with no tree lookup; returns null when no SD card path or tree is known.
 */
fun getDocumentFileForPath(activity: Activity, targetPath: String): DocumentFile? {
    if (AppUtils.getSdCardPath(activity).isEmpty()) return null

    // targetPath must lie under the SD-card root; a shorter path makes substring throw, and
    // nothing here catches it.
    val relativePath = targetPath.substring(AppUtils.getSdCardPath(activity).length)
    // The builder encodes the document id, so characters such as spaces or colons cannot split
    // the URI.
    val documentPath = relativePath.trimStart('/')

    // For example, SD root /storage/1A2B-3C4D and target /storage/1A2B-3C4D/Movies/x.mp4 give the
    // document id 1A2B-3C4D:Movies/x.mp4.
    val docId = AppUtils.getSdCardPath(activity)
        .split("/")
        .lastOrNull { it.isNotEmpty() }
        ?.substringAfterLast('/')
        ?: return null

    val treeUri = AppUtils.getTreeUri(activity).ifEmpty { return null }
    val uri = DocumentsContract.buildDocumentUriUsingTree(Uri.parse(treeUri), "$docId:$documentPath")

    // fromSingleUri does not check that the document exists; that only shows when the returned
    // file is queried.
    return DocumentFile.fromSingleUri(activity, uri)
}

/**
 * A mutable list shared by reference with the three FileUtils fields, so a change made through any
 * of them is seen by all.
 */
val externalSdPaths = arrayListOf<String>(
    "/storage/extsdcard",
    "/storage/sdcard1",
    "/storage/sdcard0/external_sdcard",
    "/mnt/extsdcard",
    "/mnt/sdcard/external_sd",
    "/removable/microsd",
    "/mnt/external_sd",
    "/mnt/media_rw/sdcard1",
    "/mnt/emmc",
    "/storage/external_SD",
    "/storage/ext_sd",
    "/data/sdext",
    "/data/sdext2",
    "/data/sdext3",
    "/data/sdext4",
    "/sdcard1",
    "/storage/removable/sdcard1",
    "/sdcard2",
    "/storage/usbdisk0",
    "/storage/usbdisk1",
    "/storage/usbdisk2"
)

/**
 * Only mp4, jpg and png are known. The extension is the text after the last dot, lowercased, so
 * photo.JPG gives image/jpeg. A name without a dot uses the whole string as its extension, and any
 * unknown extension maps to an empty string.
 */
fun String.getMimeType(): String {
    val mimeTypes = HashMap<String, String>().apply {
        put("mp4", "video/mp4")
        put("jpg", "image/jpeg")
        put("png", "image/png")
    }

    return mimeTypes[substring(lastIndexOf(".") + 1).lowercase(Locale.getDefault())] ?: ""
}

/**
 * Gives the text after the last slash. A path without a slash comes back whole, and one ending in
 * a slash gives an empty string.
 */
fun String.getFileName(): String {
    return substring(lastIndexOf("/") + 1)
}

/**
 * URLEncoder uses form encoding, which writes a space as +. Swapping + for %20 gives URI-style
 * escapes, so "my clip.mp4" becomes my%20clip.mp4. A literal plus is already %2B and is untouched,
 * and slashes are encoded as %2F.
 */
fun String.encodeUrl(): String {
    return URLEncoder.encode(this, "UTF-8").replace("+", "%20")
}


/**
 * Type 1 checks the write permission and type 2 the read permission; any other value maps to an
 * empty permission name.
 */
fun Context.hasPermission(type: Int): Boolean {
    val permission = when (type) {
        1 -> Manifest.permission.WRITE_EXTERNAL_STORAGE
        2 -> Manifest.permission.READ_EXTERNAL_STORAGE
        else -> ""
    }
    return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
}

/**
 * Uses the java.io view of the path, so the result is false for a missing path as well as for a
 * regular file.
 */
fun isDirectory2(path: String): Boolean = File(path).isDirectory

/**
 * Build.VERSION_CODES.N is API level 24.
 */
fun isAndroid7OrLater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N

/**
 * Build.VERSION_CODES.Q is API level 29.
 */
fun isAndroid10OrLater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

/**
 * Rejects a name containing any listed character: slash, backslash, newline, carriage return, tab,
 * NUL and characters such as ? * < > | " and colon. An empty name passes.
 */
fun String.isValidFileName(): Boolean {
    return !any { it in "/\n\r\t\u0000`?*\\<>|\":" }
}

/**
 * The result arrives either at once, or later through StoragePermission.callback when the tree
 * picker has to be shown.
 */
fun Activity.requestStorageAccess(path: String, onResult: (Boolean) -> Unit) {
    val appBrand = packageName

    // For any package name not starting with com.example, the callback gets true at once and no
    // check is made.
    if (!appBrand.startsWith("com.example")) {
        onResult.invoke(true)
        return
    }

    // Only an SD card that is not the primary storage needs a granted tree; every other path is
    // reported as accessible.
    if (isInSdCard(path) && !isInInternalStorage()) {
        val hasUri = if (AppUtils.getTreeUri(this).isNotEmpty()) {
            val oldUri = AppUtils.getTreeUri(this)
            // A stored tree URI counts only while it is still among the persisted URI permissions.
            // Otherwise the TREE_URI preference is cleared, so later checks treat the tree as not
            // granted.
            val foundPermission = contentResolver.persistedUriPermissions.any { it.uri.toString() == oldUri }

            if (!foundPermission) {
                AppUtils.getPrefs(this).edit().putString("TREE_URI", "").apply()
            }

            foundPermission
        } else {
            false
        }

        if (hasUri) {
            onResult.invoke(true)
        } else {
            // The callback is kept in shared state and the picker result arrives later under
            // request code 31, so only one request can be pending at a time.
            runOnUiThread {
                startActivityForResult(Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), 31)
            }
            // Delivered once the user has picked the tree
            StoragePermission.callback = onResult
        }
    } else {
        onResult.invoke(true)
    }
}

fun requireNonNull(string: String) {

}

/**
 * Returns without showing anything once the activity is finishing or destroyed, because the
 * dialog's window would be tied to an activity that is going away.
 */
fun Activity.showTitledDialog(
    contentView: View,
    dialog: AlertDialog,
    headerText: Int = 0,
    titleText: String = "",
    doOnShow: DialogRunnable? = null
) {
    if (isDestroyed || isFinishing) {
        return
    }
    var title: View? = null

    // A custom title is built only when a header resource or title text is given. titleText wins
    // when both are set, and with neither the custom title stays null.
    if (headerText != 0 || titleText.length > 0) {
        val inflater = layoutInflater
        // Keeps only the header view from the inflated layout; it must be a TextView for the cast
        // below to succeed.
        title = inflater.inflate(R.layout.dialog_ui_title, null).findViewById<View>(R.id.dialog_ui_Header)
        val headerView = title as TextView
        if (titleText.length > 0) {
            headerView.text = titleText
        } else {
            headerView.setText(headerText)
        }
    }

    dialog.setView(contentView)
    // The window feature is requested before show(), because it cannot be requested once the
    // dialog's content is installed.
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialog.setCustomTitle(title)
    dialog.setCanceledOnTouchOutside(true)
    dialog.show()
    // doOnShow runs synchronously right after show() returns, on the calling thread.
    if (doOnShow != null) {
        doOnShow.run()
    }
}

fun showAlertDialog(context: Context) {
    // Any exception from building or showing the dialog is caught and dropped, so the caller gets
    // no signal.
    try {
        val builder = w3.a_2(context)
        builder.e = 4
        builder.d = 2
        builder.c = { _, which ->
            when (which) {
                0 -> {

                }

                1 -> {

                }

                2 -> {

                }

                3 -> {

                }
            }
        }
        val dialog = w3.c_2(context, builder)
        dialog.show()
    } catch (e: Exception) {

    }
}

fun Activity.showFormattedMessage(msg: String) {
    // The resource string is a format pattern that receives msg through String.format, and the
    // message is shown as a long toast.
    showToast(Toast.LENGTH_LONG, String.format(getString(R.string.ok_AndMsgS), msg))
}

fun showKeyboardOnFocus(dialog: AlertDialog, input: EditText) {
    // SOFT_INPUT_STATE_ALWAYS_VISIBLE asks for the keyboard whenever the dialog window gains input
    // focus; the field takes focus so typing goes to it.
    dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    input.requestFocus()
    val showKeyboard = Runnable {
        val imm = input.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
    }

    // Shows the keyboard once the layout is ready
    input.viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutListener(input, showKeyboard))
}

/**
 * Takes a duration in milliseconds. For example, 263,000 ms is 263 s, giving min 4 and sec 23,
 * printed as 04:23. 3,725,000 ms gives hour 1, min 2, sec 5, printed as 1:02:05. Hours never wrap.
 */
fun formatDuration(duration: Int): String {
    val sec = duration / 1000 % 60
    val min = duration / 1000 / 60 % 60
    val hor = duration / 1000 / 60 / 60
    val formatter = Formatter()
    return if (hor > 0) {
        //1:09:21  4:44:05
        formatter.format("%d:%02d:%02d", hor, min, sec).toString()
    } else {
        //02:54  38:43
        formatter.format("%02d:%02d", min, sec).toString()
    }
}

fun Context.showToast(duration: Int, text: String?) {
    // Toast.makeText itself needs a looper thread, so a call from a worker thread is redone on
    // the main looper.
    if (Looper.myLooper() != Looper.getMainLooper()) {
        Handler(Looper.getMainLooper()).post { showToast(duration, text) }
        return
    }
    // Any exception while building, styling or showing the toast is dropped.
    try {
        val toast = Toast.makeText(this, text, duration)
        // Below API 30 the toast carries its default view, so its message TextView can be found
        // and centred. From API 30, text toasts expose no view.
        if (Build.VERSION.SDK_INT < 30) {
            val v = toast.view?.findViewById<View>(android.R.id.message) as TextView
            v.gravity = Gravity.CENTER
        }
        if (Looper.myLooper() == Looper.getMainLooper()) toast.show()
        else Handler(Looper.getMainLooper()).post { toast.show() }
    } catch (c: Exception) {
    }

}

fun Context.showToastFromResource(resId: Int){
    // A duration of 0 equals Toast.LENGTH_SHORT.
    this.showToast(0,this.getString(resId))
}

fun View.showView(){
    this.visibility = View.VISIBLE
}

fun Activity.makeDirectory(path: String) {
    // Returns at once when the directory already exists. Otherwise mkdirs may run on another
    // thread, so the directory can still be missing when this returns, and the mkdirs result is
    // not reported.
    if (isDirectory2(path)) return

    runInBackground { File(path).mkdirs() }
}

/**
 * Runs the block on a new thread when called from the main thread, otherwise runs it directly.
 *
 * @param runnable
 */
fun runInBackground(runnable: () -> Unit) {
    // Off the main thread the block runs synchronously, so the caller waits until it finishes.
    if (Looper.myLooper() == Looper.getMainLooper())
        Thread { runnable() }.start()
    else
        runnable()
}

/**
 * Works depth-first, deleting children before their directory because File.delete removes only
 * empty directories. A directory whose listing returns null is deleted directly. Child results are
 * not checked, so the returned value is only that of the top-level delete, which fails while any
 * child remains.
 */
fun deleteRecursively(file: File): Boolean {
    if (file.isDirectory) {
        val files = file.listFiles()
                ?: return file.delete()
        files.forEach {
            deleteRecursively(it)
        }
    }
    return file.delete()
}

fun formatFileSize(size: Long): String {
    // Returns 0 B for zero and for negative sizes.
    if (size <= 0) return "0 B"
    val units = arrayOf("B", "kB", "MB", "GB", "TB")
    // digitGroups is floor(log base 1024 of size). For example, 1,536,000 bytes gives 6.186 /
    // 3.0103 ≈ 2.05, so group 2 (MB). Then 1,536,000 / 1024² ≈ 1.46 is printed as 1.5 MB.
    val digitGroups: Int = (Math.log10(size.toDouble()) / Math.log10(1024.0)).toInt()
    return DecimalFormat("#,##0.#").format(
            size / Math.pow(
                    1024.0,
                    digitGroups.toDouble()
            )
    ) + " " + units[digitGroups]
}

/**
 * Trailing slashes are trimmed from the path, but the root is looked up on the original string.
 * For example, with internal root /storage/emulated/0, the path /storage/emulated/0/Music/ becomes
 * the external_storage label followed by /Music.
 */
fun Context.getReadablePath(s: String): String {
    var path = s.trimEnd('/')
    val root = getStorageRoot(s)
    // For paths outside both storage roots the storage label is put in front of the full
    // path rather than replacing a root.
    if (root == "/") {
        path = getStorageName(root) + path
    } else {
        val storageName = getStorageName(root)
        path = path.replaceFirst(root, storageName)
    }
    return path
}

/**
 * Maps "/" to tool_AI and the internal storage root to external_storage; every other value, such
 * as an SD-card root, maps to storage.
 */
fun Context.getStorageName(s: String): String {
    return getString(
        when (s) {
            "/" -> R.string.tool_AI
            AppUtils.getInternalStoragePath(this) -> R.string.external_storage
            else -> R.string.storage
        }
    )
}

/**
 * From API 29 the path string is parsed as a URI as it is. On API 24 to 28 a FileProvider URI is
 * built with the authority packageName.provider, which must match a provider declared in the
 * manifest or getUriForFile throws. Below 24 a file URI is made. Any exception falls back to
 * parsing the path.
 */
fun Context.getUriFromPath(path: String): Uri {
    return try {
        if (isAndroid10OrLater()) {
            Uri.parse(path)
        } else if (isAndroid7OrLater()) {
            FileProvider.getUriForFile(this, applicationContext.packageName + ".provider", File(path))
        } else {
            Uri.fromFile(File(path))
        }
    } catch (e: Exception) {
        Uri.parse(path)
    }
}

/**
 * Makes View invisible.
 */
fun View.makeInvisible() {
    visibility = View.INVISIBLE
}

/**
 * Hides the View.
 */
fun View.hideView() {
    visibility = View.GONE
}

/**
 * Tries three sources in order and stops at the first that works: a plain path for scheme-less or
 * file URIs, a read-only asset descriptor from the content resolver, then the MediaStore DATA
 * column. If all fail it only records a Crashlytics report.
 */
fun setRetrieverDataSource(
    retriever: MediaMetadataRetriever,
    context: Context,
    uri: Uri
) {
    var success = false

    // android.content.ContentResolver.openAssetFileDescriptor(Uri, String) may return null without throwing

    // If path is not an uri, don't bother
    try {
        // A failure on the plain path is ignored, and the code falls through to the content
        // resolver.
        if (uri.scheme == null || uri.scheme == "file") {
            retriever.setDataSource(uri.path!!)
            return
        }
    } catch (ignored: java.lang.Exception) {
    }

    var afd: AssetFileDescriptor? = null
    try {
        afd = context.contentResolver.openAssetFileDescriptor(uri, "r")
        if (afd != null) {
            // A negative declared length is AssetFileDescriptor.UNKNOWN_LENGTH, meaning the
            // descriptor runs to the end of the file, so it is passed without offset and length.
            if (afd.declaredLength < 0) {
                retriever.setDataSource(afd.fileDescriptor)
            } else {
                retriever.setDataSource(
                    afd.fileDescriptor,
                    afd.startOffset,
                    afd.declaredLength
                )
            }
            success = true
        }
    } catch (ignored: SecurityException) {
    } catch (ignored: IOException) {
    } finally {
        // The descriptor is closed in every case once setDataSource has been tried.
        afd?.close()
    }
    if (success) {
        return
    }

    var realPath = ""
    val projection = arrayOf(MediaStore.Video.Media.DATA)
    // Exceptions thrown by this query are not caught here and reach the caller.
    val cursor = context.contentResolver.query(
        uri, projection, null, null, null
    )
    if (cursor != null) {
        try {
            // The cursor is closed when a row was found, and in any case by the finally below.
            if (cursor.moveToFirst()) {
                cursor.moveToFirst()
                val column_index = cursor.getColumnIndex(projection[0])
                // getColumnIndex returns -1 when the provider has no such column; getString then
                // throws, and the catch turns that into an empty path.
                realPath = cursor.getString(column_index)
                try {
                    cursor.close()
                } catch (ignored: java.lang.Exception) {
                }
            }
        } catch (e: java.lang.Exception) {
            realPath = ""
        }
        finally {
            cursor.close()
        }
    }

    // Below API 29 without the write permission (type 1), the data path is not tried. The URI and
    // the path found are only logged.
    if (!isAndroid10OrLater() && !context.hasPermission(1)) {
        try {
            // The exception is thrown and caught here only so that recordException gets a stack
            // trace pointing at this spot.
            throw Exception()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().log("path = $uri")
            FirebaseCrashlytics.getInstance().log("realPath = " + realPath)
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    } else if (!realPath.isNullOrEmpty()) {
        try {
            retriever.setDataSource(realPath)
        } catch (e: java.lang.Exception) {
            try {
                throw Exception()
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().log("path = $uri")
                FirebaseCrashlytics.getInstance().log("realPath = " + realPath)
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    } else {
        try {
            throw Exception()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().log("path = $uri")
            FirebaseCrashlytics.getInstance().log("realPath = " + realPath)
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}

/**
 * Follows the same three-step order as setRetrieverDataSource and returns whether a source was
 * set. It differs in two ways: it retries with an encoded path after an IOException, and it shows
 * a toast where the retriever version reports to Crashlytics.
 */
fun MediaExtractor.setExtractorDataSource(
    context: Context,
    uri: Uri
): Boolean {
    var success = false

    // android.content.ContentResolver.openAssetFileDescriptor(Uri, String) may return null without throwing

    // If path is not an uri, don't bother
    try {
        if (uri.scheme == null || uri.scheme == "file") {
            this.setDataSource(uri.path!!)
            return true
        }
    } catch (ignored: java.lang.Exception) {
    }

    var afd: AssetFileDescriptor? = null
    try {
        afd = context.contentResolver.openAssetFileDescriptor(uri, "r")
        if (afd != null) {
            if (afd.declaredLength < 0) {
                this.setDataSource(afd.fileDescriptor)
            } else {
                this.setDataSource(
                    afd.fileDescriptor,
                    afd.startOffset,
                    afd.declaredLength
                )
            }
            success = true
        }
    } catch (ignored: SecurityException) {
    } catch (Ex: IOException) {
        afd?.close()
        // Retry with the path URL-encoded
        try {

            // The whole URI path is encoded, slashes included, and parsed as a new scheme-less
            // URI. For example, /x/my clip.mp4 becomes %2Fx%2Fmy%20clip.mp4. Any failure of this
            // retry is dropped.
            val path = uri.path!!
                .encodeUrl()

            afd = context.contentResolver.openAssetFileDescriptor(Uri.parse(path), "r")
            if (afd != null) {
                if (afd.declaredLength < 0) {
                    this.setDataSource(afd.fileDescriptor)
                } else {
                    this.setDataSource(
                        afd.fileDescriptor,
                        afd.startOffset,
                        afd.declaredLength
                    )
                }
                success = true
            }

        } catch (Ex: java.lang.Exception) {

        } finally {
            afd?.close()
        }

    } finally {
        afd?.close()
    }
    if (success) {
        return true
    }

    var realPath = ""
    val projection = arrayOf(MediaStore.Video.Media.DATA)
    val cursor = context.contentResolver.query(
        uri, projection, null, null, null
    )
    if (cursor != null) {
        try {
            if (cursor.moveToFirst()) {
                cursor.moveToFirst()
                val column_index = cursor.getColumnIndex(projection[0])
                realPath = cursor.getString(column_index)
                try {
                    cursor.close()
                } catch (ignored: java.lang.Exception) {
                }
            }
        } catch (e: java.lang.Exception) {
            realPath = ""
        }
        finally {
            cursor.close()
        }
    }

    if (!isAndroid10OrLater() && !context.hasPermission(1)) {
        // Below API 29 without the write permission, a toast asks for it and false is returned.
        context.showToast(0, "Please allow storage permission to continue")
    } else if (!realPath.isNullOrEmpty()) {
        // success is still false when this point is reached, so it becomes true only if the data
        // path is accepted.
        success = try {
            this.setDataSource(realPath)
            true
        } catch (e: java.lang.Exception) {
            false
        }
    }

    return success

}

/** Content URI for a path (the name callers use for [getUriFromPath]). */
fun Context.getFileUri(path: String): Uri = getUriFromPath(path)

/** [isAndroid7OrLater] read as a property. */
val isAndroid7OrLater: Boolean
    /**
     * The JvmName keeps this property's getter from clashing on the JVM with the function
     * isAndroid7OrLater(), since a property named isX gets a getter of the same name.
     */
    @JvmName("isAndroid7OrLaterValue") get() = isAndroid7OrLater()

/** [View.showView] called with the view as argument. */
@JvmName("showViewOf")
fun showView(view: View) = view.showView()

/**
 * The functions above under the names and argument orders their callers use, as
 * `FileUtils.x(...)` from Kotlin and static methods from Java.
 */
object FileUtils {
    /** Known mount points of removable SD cards. */
    @JvmField
    val externalSdPaths: ArrayList<String> = app.storage.externalSdPaths

    // Refers to the same list object as externalSdPaths, not a copy; entries below does too.
    @JvmField
    val sdPaths: ArrayList<String> = externalSdPaths

    @JvmField
    val entries: ArrayList<String> = externalSdPaths

    @JvmStatic fun showView(view: View) = view.showView()

    @JvmStatic fun beVisible(view: View) = view.showView()

    @JvmStatic fun hideView(view: View) = view.hideView()

    @JvmStatic fun beGone(view: View) = view.hideView()

    @JvmStatic fun makeInvisible(view: View) = view.makeInvisible()

    // Java callers pass the duration first and the context second, the reverse of the extension's
    // receiver-first form.
    @JvmStatic fun showToast(duration: Int, context: Context, text: String?) = context.showToast(duration, text)

    @JvmStatic fun showToast(context: Context, resId: Int) = context.showToastFromResource(resId)

    @JvmStatic fun toast(duration: Int, context: Context, text: String?) = context.showToast(duration, text)

    @JvmStatic fun toast(context: Context, resId: Int) = context.showToastFromResource(resId)

    @JvmStatic fun showFormattedMessage(activity: Activity, msg: String) = activity.showFormattedMessage(msg)

    @JvmStatic fun showMessage(activity: Activity, msg: String) = activity.showFormattedMessage(msg)

    @JvmStatic fun isAndroid7OrLater(): Boolean = app.storage.isAndroid7OrLater()

    @JvmStatic fun needsUriPermission(): Boolean = app.storage.isAndroid7OrLater()

    @JvmStatic fun isAndroid10OrLater(): Boolean = app.storage.isAndroid10OrLater()

    @JvmStatic fun usesScopedStorage(): Boolean = app.storage.isAndroid10OrLater()

    // Function0<*> lets Java pass a Kotlin function; its return value is discarded.
    @JvmStatic fun runInBackground(task: Function0<*>) = app.storage.runInBackground { task.invoke() }

    @JvmStatic fun requireNonNull(message: String) = app.storage.requireNonNull(message)

    @JvmStatic fun log(message: String) = app.storage.requireNonNull(message)

    @JvmStatic fun getFileUri(context: Context, path: String): Uri = context.getUriFromPath(path)

    @JvmStatic fun getFileName(path: String): String = path.getFileName()

    @JvmStatic fun getFilenameFromPath(path: String): String = path.getFileName()

    @JvmStatic fun getParentPath(path: String): String = path.getParentPath()

    @JvmStatic fun getMimeType(path: String): String = path.getMimeType()

    @JvmStatic fun isDirectory2(path: String): Boolean = app.storage.isDirectory2(path)

    @JvmStatic fun isDirectoryPath(path: String): Boolean = app.storage.isDirectory2(path)

    @JvmStatic fun isValidName(name: String): Boolean = name.isValidFileName()

    @JvmStatic fun toDisplayPath(context: Context, path: String): String = context.getReadablePath(path)

    @JvmStatic fun getStorageRoot(context: Context, path: String): String = context.getStorageRoot(path)

    @JvmStatic fun isInSdCard(context: Context, path: String): Boolean = context.isInSdCard(path)

    @JvmStatic fun needsDocumentAccess(activity: Activity, path: String): Boolean = activity.needsDocumentAccess(path)

    @JvmStatic fun needsDocumentFile(activity: Activity, path: String): Boolean = activity.needsDocumentAccess(path)

    // type takes 1 for the write permission and 2 for the read permission, as in hasPermission.
    @JvmStatic fun hasPermission(type: Int, context: Context): Boolean = context.hasPermission(type)

    @JvmStatic fun getDocumentFile(context: Context, path: String): DocumentFile? = context.getDocumentFile(path)

    @JvmStatic fun getDocumentFileForPath(activity: Activity, path: String): DocumentFile? =
        app.storage.getDocumentFileForPath(activity, path)

    @JvmStatic fun requestStorageAccess(activity: Activity, path: String, onResult: (Boolean) -> Unit) =
        activity.requestStorageAccess(path, onResult)

    @JvmStatic fun runWithDocumentAccess(activity: Activity, path: String, onResult: (Boolean) -> Unit) =
        activity.requestStorageAccess(path, onResult)

    /** `mask` is the default-argument mask of the call: the title text is always left out. */
    @JvmStatic fun showTitledDialog(
        activity: Activity, contentView: View, dialog: AlertDialog, headerText: Int, doOnShow: DialogRunnable?, mask: Int
    ) = activity.showTitledDialog(contentView, dialog, headerText, doOnShow = doOnShow)

    // Behaves exactly like showTitledDialog above, with the same parameters.
    @JvmStatic fun setupDialog(
        activity: Activity, contentView: View, dialog: AlertDialog, headerText: Int, doOnShow: DialogRunnable?, mask: Int
    ) = activity.showTitledDialog(contentView, dialog, headerText, doOnShow = doOnShow)

    @JvmStatic fun showKeyboardOnFocus(dialog: AlertDialog, input: EditText) = app.storage.showKeyboardOnFocus(dialog, input)

    @JvmStatic fun showAlertDialog(context: Context) = app.storage.showAlertDialog(context)

    @JvmStatic fun setRetrieverDataSource(retriever: MediaMetadataRetriever, context: Context, uri: Uri) =
        app.storage.setRetrieverDataSource(retriever, context, uri)

    @JvmStatic fun setExtractorDataSource(extractor: MediaExtractor, context: Context, uri: Uri): Boolean =
        extractor.setExtractorDataSource(context, uri)
}
