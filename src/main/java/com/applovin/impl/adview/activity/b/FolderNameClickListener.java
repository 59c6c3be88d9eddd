package com.applovin.impl.adview.activity.b;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import g.ActivityHost;
import g.BaseDialog;
import g.DialogHandle;
import l.PathBuilder;
import n6.Checks;
import n7.ErrorLogger;
import oa.Callback;
import va.StringsUtil;
import app.storage.FileUtils;
import app.datastore.FolderCreateTask;
import z9.DialogRunnable;
import z9.PromptHost;

import java.io.File;

// One listener shared by several click handlers; mode selects which one runs.
public final class FolderNameClickListener implements View.OnClickListener {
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
            case 0:
                d_2.v((d_2) this.primary, (Activity) this.secondary, (com.applovin.impl.sdk.n_2) this.tertiary, view);
                return;
            case 1:
                u5.DialogHolder dialogHolder = (u5.DialogHolder) this.primary;
                u5.DialogHolder owner = (u5.DialogHolder) this.secondary;
                BaseDialog dialog = (DialogHandle) this.tertiary;
                Checks.checkParameterNotNull(dialogHolder, "$binding");
                Checks.checkParameterNotNull(owner, "this$0");
                Checks.checkParameterNotNull(dialog, "$this_apply");
                String name = StringsUtil.trim(((EditText) dialogHolder.content).getText().toString()).toString();
                // An empty name after trimming is rejected before any validity or file-system
                // check, so whitespace-only input never reaches mkdirs.
                if (name.length() == 0) {
                    FileUtils.showToast((ActivityHost) owner.host, 2131951946);
                } else if (FileUtils.isValidName(name)) {
                    File file = new File((String) owner.content, name);
                    // An existing entry of that name, file or folder, stops creation; mkdirs would
                    // return false for it anyway, so this gives a distinct message first.
                    if (file.exists()) {
                        FileUtils.showToast((ActivityHost) owner.host, 2131951921);
                    } else {
                        String path = PathBuilder.concat((String) owner.content, "/", name);
                        try {
                            // Paths that need document access are handed to FolderCreateTask,
                            // which then owns the callback and dismissal; the dialog stays open
                            // here in that branch.
                            if (FileUtils.needsDocumentAccess((ActivityHost) owner.host, path)) {
                                FileUtils.runWithDocumentAccess((ActivityHost) owner.host, path, new FolderCreateTask(owner, path, dialog, 3));
                            } else if (new File(path).mkdirs()) {
                                ((Callback) owner.callback).invoke(StringsUtil.trimEnd(path, '/'));
                                dialog.dismiss();
                            } else {
                                FileUtils.showToast((ActivityHost) owner.host, 2131951996);
                            }
                        } catch (Exception e) {
                            ErrorLogger.getInstance().recordException(e);
                            FileUtils.showMessage((ActivityHost) owner.host, e.toString());
                        }
                    }
                } else {
                    FileUtils.showToast((ActivityHost) owner.host, 2131951816);
                }
                return;
            // Every mode other than 0 and 1 runs this prompt flow; a new mode needs its own case
            // above default.
            default:
                q5.PromptBinding binding = (q5.PromptBinding) this.primary;
                PromptHost host = (PromptHost) this.secondary;
                DialogHandle promptDialog = (DialogHandle) this.tertiary;
                Checks.checkParameterNotNull(binding, "$binding");
                Checks.checkParameterNotNull(host, "this$0");
                Checks.checkParameterNotNull(promptDialog, "$this_apply");
                String folderName = StringsUtil.trim(((EditText) binding.input).getText().toString()).toString();
                if (folderName.length() == 0) {
                    Context context = (ActivityHost) host.activity;
                    String message = context.getString(2131951946);
                    Checks.checkExpressionNotNull(message, "getString(...)");
                    FileUtils.toast(0, context, message);
                } else if (!FileUtils.isValidName(folderName)) {
                    Context context = (ActivityHost) host.activity;
                    String message = context.getString(2131951816);
                    Checks.checkExpressionNotNull(message, "getString(...)");
                    FileUtils.toast(0, context, message);
                } else {
                    // Name checks run on the calling thread; the folder work itself is posted off
                    // it, and DialogRunnable holds the dialog to close.
                    FileUtils.runInBackground(new DialogRunnable(host, folderName, promptDialog));
                }
                return;
        }
    }

}
