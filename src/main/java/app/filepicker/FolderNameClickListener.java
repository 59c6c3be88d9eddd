/*
 * Handles the confirm click of a folder-name dialog. It reads and trims the typed name, rejects an
 * empty or invalid name with a toast, and otherwise creates the folder. Mode 1 creates it on the
 * click path, taking the parent path, activity and result callback from the secondary holder.
 * Every other mode hands creation to a DialogRunnable run in the background. The three Object
 * fields are cast per branch, so the constructor arguments must match the types the chosen mode
 * expects.
 */
package app.filepicker;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;
import kotlin.jvm.internal.Intrinsics;
import logging.ErrorLogger;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;
import app.storage.FileUtils;
import app.datastore.FolderCreateTask;
import app.filepicker.DialogRunnable;
import app.filepicker.PromptHost;
import holder.DialogHolder;
import prompt.PromptBinding;

import java.io.File;

// One listener shared by several click handlers; mode selects which one runs.
public final class FolderNameClickListener implements View.OnClickListener {
    /**
     * A value of 1 selects the direct-create branch; any other value, including 0, takes the
     * background branch.
     */
    public final int mode;
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;

    public FolderNameClickListener(Object primary, Object secondary, Object tertiary, int mode) {
        this.mode = mode;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 1:
                DialogHolder dialogHolder = (DialogHolder) this.primary;
                DialogHolder owner = (DialogHolder) this.secondary;
                AlertDialog dialog = (AlertDialog) this.tertiary;
                // Each check throws if its argument is null, so a missing holder fails before any
                // text is read.
                Intrinsics.checkNotNullParameter(dialogHolder, "$binding");
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(dialog, "$this_apply");
                // Trimming turns "  docs " into "docs", and input of only spaces counts as empty.
                String name = StringsKt.trim(((EditText) dialogHolder.first).getText().toString()).toString();
                if (name.length() == 0) {
                    FileUtils.showToast((AppCompatActivity) owner.second, 2131951946);
                } else if (FileUtils.isValidName(name)) {
                    File file = new File((String) owner.first, name);
                    // An existing file or folder with that name blocks creation instead of being
                    // reused.
                    if (file.exists()) {
                        FileUtils.showToast((AppCompatActivity) owner.second, 2131951921);
                    } else {
                        // The parent path and name are joined with a slash, so "/sdcard" and
                        // "docs" give "/sdcard/docs".
                        String path = (String) owner.first + "/" + name;
                        try {
                            // When document access is needed, FolderCreateTask does the creation
                            // and dialog handling instead of the mkdirs call below.
                            if (FileUtils.needsDocumentAccess((AppCompatActivity) owner.second, path)) {
                                FileUtils.runWithDocumentAccess((AppCompatActivity) owner.second, path, new FolderCreateTask(owner, path, dialog, 3));
                            } else if (new File(path).mkdirs()) {
                                ((Function1) owner.third).invoke(StringsKt.trimEnd(path, '/'));
                                // The dialog is dismissed only after the callback has received the
                                // new path; if mkdirs returns false, the dialog stays open for
                                // another try.
                                dialog.dismiss();
                            } else {
                                FileUtils.showToast((AppCompatActivity) owner.second, 2131951996);
                            }
                        } catch (Exception e) {
                            // Any exception is both logged and shown to the user, and the dialog
                            // is left open.
                            ErrorLogger.getInstance().recordException(e);
                            FileUtils.showMessage((AppCompatActivity) owner.second, e.toString());
                        }
                    }
                } else {
                    FileUtils.showToast((AppCompatActivity) owner.second, 2131951816);
                }
                return;
            default:
                PromptBinding binding = (PromptBinding) this.primary;
                PromptHost host = (PromptHost) this.secondary;
                AlertDialog promptDialog = (AlertDialog) this.tertiary;
                Intrinsics.checkNotNullParameter(binding, "$binding");
                Intrinsics.checkNotNullParameter(host, "this$0");
                Intrinsics.checkNotNullParameter(promptDialog, "$this_apply");
                // Uses the same trim and validity checks as mode 1, but this branch does no
                // existence check before handing off.
                String folderName = StringsKt.trim(((EditText) binding.child).getText().toString()).toString();
                if (folderName.length() == 0) {
                    Context context = (AppCompatActivity) host.activity;
                    String message = context.getString(2131951946);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                    FileUtils.toast(0, context, message);
                } else if (!FileUtils.isValidName(folderName)) {
                    Context context = (AppCompatActivity) host.activity;
                    String message = context.getString(2131951816);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                    FileUtils.toast(0, context, message);
                } else {
                    // Creating the folder and closing promptDialog are left to DialogRunnable.
                    FileUtils.runInBackground(new DialogRunnable(host, folderName, promptDialog));
                }
                return;
        }
    }

}
