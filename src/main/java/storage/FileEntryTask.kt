package storage

import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.MediaStore
import app.model.FileEntry
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.storage.deleteRecursively
import app.storage.getDocumentFile
import app.storage.isInSdCard
import java.io.File

/**
 * Deletes one file (a folder only when [allowDeleteFolder]): a document uri through
 * DocumentsContract, a path directly or, on an SD card, through the granted document tree; then
 * drops the file's MediaStore row. [callback] gets whether it was deleted.
 */
class FileEntryTask(
    private val context: Context,
    private val entry: FileEntry,
    private val callback: ((Boolean) -> Unit)?,
    private val allowDeleteFolder: Boolean,
) : () -> Unit {
    override fun invoke() {
        // entry.path is either a document uri or a plain file path, and isDocumentUri tells them
        // apart.
        val uri = Uri.parse(entry.path)
        val isDocument = DocumentsContract.isDocumentUri(context, uri)
        // Any exception from the delete counts as not deleted.
        val deleted = try {
            when {
                // A folder without allowDeleteFolder returns false before any delete is tried.
                entry.isDirectory && !allowDeleteFolder -> false
                isDocument -> DocumentsContract.deleteDocument(context.contentResolver, uri)
                else -> deleteRecursively(File(entry.path)) ||
                    (context.isInSdCard(entry.path) && context.getDocumentFile(entry.path)?.delete() == true)
            }
        } catch (e: Exception) {
            false
        }
        // The row is matched on _data against a file path, so document uris skip this step.
        if (deleted && !isDocument) {
            // The file is gone either way; a media index that refuses the clean-up changes nothing.
            try {
                context.contentResolver.delete(
                    MediaStore.Files.getContentUri("external"), "_data = ?", arrayOf(entry.path)
                )
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
        // The callback runs on the invoking thread on every path, failures included.
        callback?.invoke(deleted)
    }
}
