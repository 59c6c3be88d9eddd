/*
 * Runs one of four dialog jobs, picked by the mode given at construction, using three untyped
 * slots whose meaning changes with the mode. Modes 0 and 2 finish setting up a shown prompt: they
 * bring up the keyboard for its text box and attach a listener to its positive button. Mode 1
 * renames the item held by a PromptHost. Mode 3 (any other value) moves a file's MediaStore row
 * from its old path to its new one. Kotlin callers use it as a no-argument function through
 * invoke, and checked exceptions from platform calls leave run unwrapped through rethrow.
 */
package app.filepicker;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import app.storage.CallbackRunnable;
import app.storage.FileUtils;
import app.storage.PathTask;
import app.util.AppUtils;

import callbacks.ActivityCallback;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

import holder.DialogHolder;

import kotlin.jvm.internal.Lambda;

import logging.ErrorLogger;

import prompt.PromptBinding;

import kotlin.Unit;

import kotlin.text.StringsKt;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;

import java.io.File;

public final class DialogRunnable extends Lambda implements Function0 {
    /**
     * Picks the branch in run: 0 is the create-folder prompt setup, 1 is the rename, 2 is the
     * rename prompt setup, and any other value is the MediaStore path update.
     */
    public final int mode;
    /**
     * The slots are cast per mode. In modes 0 to 2, target is the AlertDialog; otherwise it is the
     * old file path. context is the view holder (mode 0), the PromptHost (mode 1), the
     * PromptBinding (mode 2) or a Context (otherwise). argument is the holder of activity, path
     * and callback (mode 0), the typed name (mode 1), the PromptHost (mode 2) or the new path
     * (otherwise).
     */
    public final Object target;
    public final Object context;
    public final Object argument;

    /**
     * Arguments come as target, context, argument, then mode, so swapping any of the first three
     * makes a cast in run throw ClassCastException.
     */
    public DialogRunnable(Object obj, Object obj2, Object obj3, int i) {
        super(0);
        this.mode = i;
        this.target = obj;
        this.context = obj2;
        this.argument = obj3;
    }

    /**
     * Rename constructor, always mode 1, taking the host, the name typed by the user and the
     * dialog to handle afterwards.
     */
    public DialogRunnable(PromptHost promptHost, String str, AlertDialog dialogHandle) {
        super(0);
        this.mode = 1;
        this.context = promptHost;
        this.argument = str;
        this.target = dialogHandle;
    }

    public final void run() {
        try {
            switch (this.mode) {
                case 0: {
                    AlertDialog dialogHandle = (AlertDialog) this.target;
                    Intrinsics.checkNotNullExpressionValue(dialogHandle, "$this_apply");
                    DialogHolder dialogHolder = (DialogHolder) this.context;
                    EditText editText = (EditText) dialogHolder.first;
                    Intrinsics.checkNotNullExpressionValue(editText, "folderName");
                    // The keyboard opens on the folder-name box. The positive button (-1 is
                    // DialogInterface.BUTTON_POSITIVE) then gets its own click listener, replacing
                    // the dialog's default handling of that button.
                    FileUtils.showKeyboardOnFocus(dialogHandle, editText);
                    View button = dialogHandle.getButton(-1);
                    DialogHolder dialogHolder2 = (DialogHolder) this.argument;
                    button.setOnClickListener(new FolderNameClickListener(dialogHolder, dialogHolder2, dialogHandle, 1));
                    return;
                }
                case 1: {
                    // On Android 10 and later the rename is a content-resolver update of the title
                    // and display name on the item's URI, not a move in the file system.
                    if (FileUtils.isAndroid10OrLater()) {
                        PromptHost promptHost = (PromptHost) this.context;
                        String str = (String) this.argument;
                        String str2 = (String) promptHost.path;
                        String str3 = (String) promptHost.extension;
                        // The extension is appended exactly once, whether or not the user typed
                        // it: with extension mp4, both clip and clip.mp4 become clip.mp4.
                        String newName = StringsKt.removeSuffix(str, "." + str3) + "." + str3;
                        // Without an extension the typed name is the whole new name.
                        if (str3.isEmpty()) {
                            newName = str;
                        }
                        ContentValues contentValues = new ContentValues();
                        // The title drops everything from the typed name's last dot, or keeps the
                        // whole name if it has no dot: clip.final gives clip.
                        contentValues.put("title", StringsKt.substringBeforeLast(str, ".", str));
                        contentValues.put("_display_name", newName);
                        ((AppCompatActivity) promptHost.activity).getContentResolver().update(Uri.parse(str2), contentValues, null, null);
                    } else {
                        PromptHost promptHost = (PromptHost) this.context;
                        String str = (String) this.argument;
                        String str2 = (String) promptHost.path;
                        AppCompatActivity activityHost = (AppCompatActivity) promptHost.activity;
                        // Before Android 10, a document URI is renamed through the documents
                        // provider, with the extension taken from the URI string after its last
                        // dot.
                        if (DocumentsContract.isDocumentUri(activityHost, Uri.parse(str2))) {
                            Uri uri = Uri.parse(str2);
                            ContentResolver contentResolver = activityHost.getContentResolver();
                            Intrinsics.checkNotNullExpressionValue(uri, "getUri(...)");
                            Intrinsics.checkNotNullParameter(str2, "<this>");
                            String extension = str2.substring(str2.lastIndexOf(".") + 1);
                            Intrinsics.checkNotNullExpressionValue(extension, "substring(...)");
                            DocumentsContract.renameDocument(contentResolver, uri, str + "." + extension);
                        } else {
                            String str3 = (String) promptHost.extension;
                            String newName = StringsKt.removeSuffix(str, "." + str3) + "." + str3;
                            // Without an extension the typed name is the whole new name.
                            if (str3.isEmpty()) {
                                newName = str;
                            }
                            // The new file sits beside the old one: the parent of the old path
                            // joined with the new name.
                            String absolutePath = new File(FileUtils.getParentPath(str2), newName).getAbsolutePath();
                            Intrinsics.checkNotNull(absolutePath);
                            // When the target needs document access, storage access is requested
                            // first and SafRenameAction does the rename with the result. Otherwise
                            // a plain File.renameTo is tried.
                            if (FileUtils.needsDocumentAccess(activityHost, absolutePath)) {
                                FileUtils.requestStorageAccess(activityHost, absolutePath, new SafRenameAction(activityHost, str2, absolutePath, promptHost, null));
                            } else if (new File(str2).renameTo(new File(absolutePath))) {
                                // After a successful move, a directory goes to scanFiles, whose
                                // completion (ScanCompletionAction mode 1) rescans the whole new
                                // tree. A file goes straight to scanPaths with an
                                // ActivityCallback. Both branches first queue a background
                                // PathTask for the old path when isDirectory2 reports it is not a
                                // directory.
                                if (new File(absolutePath).isDirectory()) {
                                    if (!FileUtils.isDirectory2(str2)) {
                                        FileUtils.runInBackground(new PathTask(1, activityHost, str2));
                                    }
                                    PromptHost.scanFiles(activityHost, AppUtils.mutableArrayListOf(new String[]{absolutePath}), new ScanCompletionAction(activityHost, promptHost, absolutePath, null));
                                } else {
                                    if (!FileUtils.isDirectory2(str2)) {
                                        FileUtils.runInBackground(new PathTask(1, activityHost, str2));
                                    }
                                    PromptHost.scanPaths(activityHost, AppUtils.mutableArrayListOf(new String[]{absolutePath}), new ActivityCallback(1, activityHost, null));
                                }
                            } else {
                                // When renameTo returns false, only a CallbackRunnable in mode 1
                                // with no callback is posted to the UI thread.
                                activityHost.runOnUiThread(new CallbackRunnable(1, null));
                            }
                        }
                    }
                    // Runs once the branch above returns, whatever it did, and posts a UI-thread
                    // runnable given the host and the dialog. An exception in the branch skips
                    // this step.
                    PromptHost promptHost = (PromptHost) this.context;
                    Activity activity = (AppCompatActivity) promptHost.activity;
                    AlertDialog dialogHandle = (AlertDialog) this.target;
                    activity.runOnUiThread(new com.applovin.impl.sdk.nativeAd.g_2(promptHost, 25, dialogHandle));
                    return;
                }
                case 2: {
                    AlertDialog dialogHandle = (AlertDialog) this.target;
                    Intrinsics.checkNotNullExpressionValue(dialogHandle, "$this_apply");
                    PromptBinding promptBinding = (PromptBinding) this.context;
                    EditText editText = (EditText) promptBinding.child;
                    Intrinsics.checkNotNullExpressionValue(editText, "etRenameTitle");
                    // Same setup as mode 0, but for the rename box. The positive button's listener
                    // (mode 2) gets the binding, the PromptHost and the dialog.
                    FileUtils.showKeyboardOnFocus(dialogHandle, editText);
                    View button = dialogHandle.getButton(-1);
                    PromptHost promptHost = (PromptHost) this.argument;
                    button.setOnClickListener(new FolderNameClickListener(promptBinding, promptHost, dialogHandle, 2));
                    return;
                }
                default: {
                    // Points the MediaStore row of the old path (target) at the new path
                    // (argument). Display name and title are both set to what
                    // FileUtils.getFileName returns for the new path.
                    ContentValues contentValues = new ContentValues();
                    String str = (String) this.argument;
                    contentValues.put("_data", str);
                    contentValues.put("_display_name", FileUtils.getFileName(str));
                    contentValues.put("title", FileUtils.getFileName(str));
                    Uri contentUri = MediaStore.Files.getContentUri("external");
                    Intrinsics.checkNotNullExpressionValue(contentUri, "getContentUri(...)");
                    String[] strArr = {(String) this.target};
                    // Only rows whose _data exactly equals the old path are updated. A failure is
                    // logged and not rethrown, so the background caller carries on.
                    try {
                        ((Context) this.context).getContentResolver().update(contentUri, contentValues, "_data = ?", strArr);
                    } catch (Exception e) {
                        ErrorLogger.getInstance().recordException(e);
                    }
                    return;
                }
            }
        } catch (Throwable thrown) {
            // Any throwable, checked ones included, leaves run as it is through rethrow.
            throw rethrow(thrown);
        }
    }

    /**
     * Every mode does the same thing: it runs the job, then returns Unit.
     */
    @Override // functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.mode) {
            case 0:
                run();
                return unit;
            case 1:
                run();
                return unit;
            case 2:
                run();
                return unit;
            default:
                run();
                return unit;
        }
    }

    // passes checked exceptions such as FileNotFoundException on without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
