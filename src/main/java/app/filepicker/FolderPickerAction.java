/*
 * Callback object for the folder picker, whose mode picks the reaction. A loaded file list is
 * handed to the UI thread. A newly created folder path is passed to the picker's caller and the
 * picker closes. A tapped path, or a tapped directory entry, becomes the picker's current folder.
 * Each change of the picker's currentPath here is followed by loadFiles.
 */
package app.filepicker;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import app.callback.PathListener;
import app.model.FileEntry;

import kotlin.Unit;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

public final class FolderPickerAction extends Lambda implements Function1, PathListener {
    public final int mode;
    public final FolderPickerDialog owner;

    public FolderPickerAction(FolderPickerDialog folderPickerDialog, int i) {
        super(1);
        this.mode = i;
        this.owner = folderPickerDialog;
    }

    /**
     * invoke sends modes 1 and 2 here. Any mode other than 1 navigates to the given path.
     */
    public final void handleSelection(String str) {
        int i = this.mode;
        FolderPickerDialog folderPickerDialog = this.owner;
        switch (i) {
            case 1:
                Intrinsics.checkNotNullParameter(str, "it");
                folderPickerDialog.onPathChosen.invoke(str);
                // alertDialog is assigned near the end of the picker's constructor, so a call
                // before that throws the uninitialized-property exception.
                AlertDialog dismissibleDialog = folderPickerDialog.alertDialog;
                if (dismissibleDialog == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("alertDialog");
                    throw null;
                }
                dismissibleDialog.dismiss();
                return;
            default:
                Intrinsics.checkNotNullParameter(str, "it");
                folderPickerDialog.getClass();
                folderPickerDialog.currentPath = str;
                folderPickerDialog.loadFiles();
                return;
        }
    }

    @Override // functions.Function1
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        int i = this.mode;
        FolderPickerDialog folderPickerDialog = this.owner;
        switch (i) {
            case 0:
                List list = (List) obj;
                Intrinsics.checkNotNullParameter(list, "it");
                // The list is not touched here; it is posted together with the picker to the UI
                // thread.
                folderPickerDialog.activity.runOnUiThread(new com.applovin.impl.sdk.nativeAd.g_2(folderPickerDialog, 24, list));
                return unit;
            case 1:
                handleSelection((String) obj);
                return unit;
            case 2:
                handleSelection((String) obj);
                return unit;
            default:
                // For entry taps, only directories navigate; tapping a file leaves the path and
                // the list as they are.
                Intrinsics.checkNotNullParameter(obj, "it");
                FileEntry fileItemDir = (FileEntry) obj;
                if (fileItemDir.isDirectory) {
                    folderPickerDialog.getClass();
                    String str = fileItemDir.path;
                    Intrinsics.checkNotNullParameter(str, "<set-?>");
                    folderPickerDialog.currentPath = str;
                    folderPickerDialog.loadFiles();
                }
                return unit;
        }
    }
}
