/*
 * Click handler for the folder picker's two buttons, chosen by action. Action 0 opens a
 * create-folder prompt for the picker's current folder, and any other value confirms the current
 * folder through selectCurrentFolder. The prompt is built here and finished by DialogRunnable mode
 * 0. Its holder carries FolderPickerAction mode 1, which passes a created folder to the picker's
 * caller and closes the picker.
 */
package app.filepicker;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.internal.ads.pn0;
import com.qualedex.video.audio.remover.R;

import app.storage.FileUtils;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import holder.DialogHolder;

import kotlin.text.StringsKt;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;

public final class FolderPickerClickListener implements View.OnClickListener {
    public final int action;
    public final FolderPickerDialog owner;

    public FolderPickerClickListener(FolderPickerDialog folderPickerDialog, int i) {
        this.action = i;
        this.owner = folderPickerDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                FolderPickerDialog folderPickerDialog = this.owner;
                Intrinsics.checkNotNullParameter(folderPickerDialog, "this$0");
                String str = folderPickerDialog.currentPath;
                Activity activity = folderPickerDialog.activity;
                Function1 function1 = new FolderPickerAction(folderPickerDialog, 1);
                Intrinsics.checkNotNullParameter(activity, "activity");
                Intrinsics.checkNotNullParameter(str, "path");
                // This holder carries the activity, the parent path and the completion function to
                // the prompt's button listener.
                DialogHolder dialogHolder = new DialogHolder();
                dialogHolder.second = activity;
                dialogHolder.first = str;
                dialogHolder.third = function1;
                View inflate = activity.getLayoutInflater().inflate(R.layout.dialog_create_folder, null);
                // i tracks the id being looked up, so the exception below names the first view the
                // layout lacks.
                int i = R.id.et_folder_name;
                EditText editText = (EditText) inflate.findViewById(R.id.et_folder_name);
                if (editText != null) {
                    i = R.id.tv_path;
                    TextView textView = (TextView) inflate.findViewById(R.id.tv_path);
                    if (textView != null) {
                        DialogHolder dialogHolder2 = new DialogHolder((LinearLayout) inflate, editText, textView);
                        // The path label always ends in exactly one slash: trailing slashes from
                        // toDisplayPath are trimmed and one is added back, so X and X/ both show
                        // as X/.
                        textView.setText(StringsKt.trimEnd(FileUtils.toDisplayPath((AppCompatActivity) dialogHolder.second, (String) dialogHolder.first), '/') + "/");
                        pn0 builder = new pn0((AppCompatActivity) dialogHolder.second);
                        builder.p(R.string.cancel);
                        builder.q(2131951938, null);
                        AlertDialog dialog = builder.l();
                        // DialogRunnable mode 0 receives the dialog, the view holder and the data
                        // holder, and is handed to showTitledDialog.
                        FileUtils.showTitledDialog((AppCompatActivity) dialogHolder.second, inflate, dialog, R.string.create_folder, new DialogRunnable(dialog, dialogHolder2, dialogHolder, 0), 8);
                        return;
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
            default:
                FolderPickerDialog folderPickerDialog2 = this.owner;
                Intrinsics.checkNotNullParameter(folderPickerDialog2, "this$0");
                folderPickerDialog2.selectCurrentFolder();
                return;
        }
    }
}
