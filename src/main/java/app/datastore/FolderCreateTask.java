package app.datastore;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;
import androidx.documentfile.provider.DocumentFile;

import app.storage.FileUtils;
import holder.DialogHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

/**
 * Creates a folder on the SD card through its document tree once access is granted (mode 3, the
 * "create folder" prompt of the folder picker): on success the owner's callback gets the new path
 * and the prompt closes; otherwise a toast tells the folder could not be made.
 */
public final class FolderCreateTask implements Function1<Boolean, Unit> {
    public final DialogHolder owner;
    public final String path;
    public final AlertDialog dialog;
    public final int mode;

    public FolderCreateTask(DialogHolder owner, String path, AlertDialog dialog, int mode) {
        this.owner = owner;
        this.path = path;
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public Unit invoke(Boolean granted) {
        Activity activity = (Activity) owner.second;
        // Denied access skips creation and shows the same error toast.
        if (granted) {
            // Trailing slashes are removed first, so "/sd/New/" and "/sd/New" name the same folder
            // and the callback gets the form without a slash.
            String folder = StringsKt.trimEnd(path, '/');
            DocumentFile parent = FileUtils.getDocumentFile(activity, FileUtils.getParentPath(folder));
            // A missing parent document or a failed createDirectory both fall through to the error
            // toast, and the dialog stays open.
            if (parent != null && parent.createDirectory(FileUtils.getFileName(folder)) != null) {
                ((Function1) owner.third).invoke(folder);
                dialog.dismiss();
                return Unit.INSTANCE;
            }
        }
        FileUtils.showToast(activity, com.qualedex.video.audio.remover.R.string.error_generic);
        return Unit.INSTANCE;
    }
}
