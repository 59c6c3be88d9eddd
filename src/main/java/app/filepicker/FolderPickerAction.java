package app.filepicker;

import checks.Checks;

import functions.Function1;

import lambda.LambdaBase;

import models.FileItemDir;

import runtime.Unit;

import ui.DismissibleDialog;

import java.util.List;

/**
 * One function type whose behaviour depends on mode. Mode 0 takes a loaded item list, mode 1
 * reports a chosen path and closes the picker, mode 2 opens a path, and any other mode opens a
 * clicked item if it is a folder.
 */
public final class FolderPickerAction extends LambdaBase implements Function1 {
    public final int mode;
    public final FolderPickerDialog owner;

    public FolderPickerAction(FolderPickerDialog folderPickerDialog, int i) {
        super(1);
        this.mode = i;
        this.owner = folderPickerDialog;
    }

    /**
     * Mode 1 ends the picker and requires alertDialog to be set. Every other mode only moves the
     * picker to the path and reloads.
     */
    public final void handleSelection(String str) {
        int i = this.mode;
        FolderPickerDialog folderPickerDialog = this.owner;
        switch (i) {
            case 1:
                Checks.checkParameter(str, "it");
                folderPickerDialog.onPathChosen.invoke(str);
                DismissibleDialog dismissibleDialog = folderPickerDialog.alertDialog;
                if (dismissibleDialog == null) {
                    Checks.throwUninitialized("alertDialog");
                    throw null;
                }
                dismissibleDialog.dismiss();
                return;
            default:
                Checks.checkParameter(str, "it");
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
                Checks.checkParameter(list, "it");
                // The list goes to the UI thread because loading runs in the background, and views
                // may only be changed on the UI thread.
                folderPickerDialog.activity.runOnUiThread(new com.applovin.impl.sdk.nativeAd.g_2(folderPickerDialog, 24, list));
                return unit;
            case 1:
                handleSelection((String) obj);
                return unit;
            case 2:
                handleSelection((String) obj);
                return unit;
            default:
                Checks.checkParameter(obj, "it");
                FileItemDir fileItemDir = (FileItemDir) obj;
                // Clicks on files are ignored. Only folders change currentPath and start a reload.
                if (fileItemDir.isDirectory) {
                    folderPickerDialog.getClass();
                    String str = fileItemDir.path;
                    Checks.checkParameter(str, "<set-?>");
                    folderPickerDialog.currentPath = str;
                    folderPickerDialog.loadFiles();
                }
                return unit;
        }
    }
}
