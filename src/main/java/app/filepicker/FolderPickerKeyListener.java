/*
 * Turns the back key in the folder picker into a step up one level along the breadcrumb bar,
 * closing the picker only at the first crumb.
 */
package app.filepicker;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.qualedex.video.audio.remover.view.RiceGrains2;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import androidx.appcompat.app.AlertDialog;

public final class FolderPickerKeyListener implements DialogInterface.OnKeyListener {
    public final FolderPickerDialog picker;

    public FolderPickerKeyListener(FolderPickerDialog folderPickerDialog) {
        this.picker = folderPickerDialog;
    }

    @Override // android.content.DialogInterface.OnKeyListener
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        FolderPickerDialog folderPickerDialog = this.picker;
        Intrinsics.checkNotNullParameter(folderPickerDialog, "this$0");
        // back key released: step up one folder, or close the picker at the top
        if (i == 4 && keyEvent.getAction() == 1) {
            RiceGrains2 riceGrains2 = (RiceGrains2) folderPickerDialog.binding.riceGrains;
            Intrinsics.checkNotNullExpressionValue(riceGrains2, "ricegrainsFilepicker");
            // For example, crumbs for root, Music and Rock lose Rock, and the path becomes the
            // Music crumb's path without trailing slashes.
            if (riceGrains2.getChildCount() > 1) {
                riceGrains2.removeView(riceGrains2.getChildAt(riceGrains2.getChildCount() - 1));
                folderPickerDialog.currentPath = StringsKt.trimEnd(riceGrains2.getLastItem().path, '/');
                folderPickerDialog.loadFiles();
            } else {
                AlertDialog dismissibleDialog = folderPickerDialog.alertDialog;
                if (dismissibleDialog == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("alertDialog");
                    throw null;
                }
                dismissibleDialog.dismiss();
            }
        }
        // Returning true for every key, back's key-down and all other keys included, means the
        // dialog never applies its own key handling.
        return true;
    }
}
