/*
 * Finishes a rename that needs storage-access permission and is run with the result of the access
 * request; a denied request does nothing. With access granted, it finds the DocumentFile for the
 * old path and renames it through the documents provider. It then queues the MediaStore path
 * update, rescans the old and new paths, and ends with ScanCompletionAction mode 0. Failures are
 * reported through CallbackRunnable modes 2 and 3 on the UI thread.
 */
package app.filepicker;

import android.app.Activity;
import android.provider.DocumentsContract;

import app.storage.CallbackRunnable;
import app.storage.FileUtils;
import app.util.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import androidx.documentfile.provider.DocumentFile;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import logging.ErrorLogger;

import kotlin.Unit;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public final class SafRenameAction extends Lambda implements Function1 {
    public final Activity activity;
    public final Function1 callback;
    public final PromptHost dialog;
    public final String sourcePath;
    /**
     * targetName holds the full new path, not just a name; only the file name returned by
     * FileUtils.getFileName is passed to renameDocument.
     */
    public final String targetName;

    public SafRenameAction(AppCompatActivity activityHost, String str, String str2, PromptHost promptHost, Function1 function1) {
        super(1);
        this.activity = activityHost;
        this.sourcePath = str;
        this.targetName = str2;
        this.dialog = promptHost;
        this.callback = function1;
    }

    @Override // functions.Function1
    public final Object invoke(Object obj) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        PromptHost promptHost = this.dialog;
        String str = this.targetName;
        if (booleanValue) {
            ArrayList arrayList = FileUtils.externalSdPaths;
            Activity activity = this.activity;
            Intrinsics.checkNotNullParameter(activity, "<this>");
            String str2 = this.sourcePath;
            Intrinsics.checkNotNullParameter(str2, "path");
            // There are two lookups: the second is tried when the first finds nothing or finds a
            // document that does not exist.
            DocumentFile documentFileForPath = FileUtils.getDocumentFileForPath(activity, str2);
            if (documentFileForPath == null || !documentFileForPath.exists()) {
                documentFileForPath = FileUtils.getDocumentFile(activity, str2);
            }
            Function1 function1 = this.callback;
            // A missing document, or one whose directory status differs from the file system's
            // view of the old path, is reported with CallbackRunnable mode 2, and nothing is
            // renamed.
            if (documentFileForPath == null || new File(str2).isDirectory() != documentFileForPath.isDirectory()) {
                activity.runOnUiThread(new CallbackRunnable(2, function1));
            } else {
                try {
                    try {
                        DocumentsContract.renameDocument(activity.getApplicationContext().getContentResolver(), documentFileForPath.getUri(), FileUtils.getFileName(str));
                    } catch (FileNotFoundException e) {
                        // Not renamed: the error route below reports it, and nothing is moved.
                        throw e;
                    }
                    promptHost.getClass();
                    // The MediaStore row update runs in the background as DialogRunnable mode 3,
                    // with the old path, the activity and the new path.
                    FileUtils.runInBackground(new DialogRunnable(str2, activity, str, 3));
                    // Both the old and new paths are scanned; completion goes to
                    // ScanCompletionAction mode 0 with the old path.
                    PromptHost.scanFiles(activity, AppUtils.mutableArrayListOf(new String[]{str2, str}), new ScanCompletionAction(promptHost, activity, str2, function1));
                } catch (Exception e2) {
                    // Any failure, including a FileNotFoundException from the rename, is logged,
                    // shown as a message and reported with CallbackRunnable mode 3.
                    ErrorLogger.getInstance().recordException(e2);
                    FileUtils.showFormattedMessage(activity, e2.toString());
                    activity.runOnUiThread(new CallbackRunnable(3, function1));
                }
            }
        }
        return Unit.INSTANCE;
    }
}
