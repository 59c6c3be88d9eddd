/*
 * Completion step run after a rename's media scan, with two behaviours picked by which constructor
 * was used. Mode 0 follows a storage-access rename: it queues a PathTask for the old path when
 * that path is not a directory, then posts CallbackRunnable mode 4. Mode 1 follows a direct
 * directory rename: it posts CallbackRunnable mode 5, then rescans the whole new tree with no
 * further callback.
 */
package app.filepicker;

import android.app.Activity;

import app.storage.CallbackRunnable;
import app.storage.FileUtils;
import app.storage.PathTask;
import app.util.AppUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import androidx.appcompat.app.AppCompatActivity;

public final class ScanCompletionAction extends Lambda implements Function0 {
    public final int mode;
    public final Activity activity;
    public final Function1 callback;
    public final PromptHost renameDialog;
    public final String path;

    /**
     * Putting the activity first selects mode 1. The two constructors differ only in argument
     * order, so swapping the first two arguments changes the behaviour.
     */
    public ScanCompletionAction(AppCompatActivity activityHost, PromptHost promptHost, String str, Function1 function1) {
        super(0);
        this.mode = 1;
        this.activity = activityHost;
        this.renameDialog = promptHost;
        this.path = str;
        this.callback = function1;
    }

    /**
     * Putting the PromptHost first selects mode 0.
     */
    public ScanCompletionAction(PromptHost promptHost, Activity activity, String str, Function1 function1) {
        super(0);
        this.mode = 0;
        this.renameDialog = promptHost;
        this.activity = activity;
        this.path = str;
        this.callback = function1;
    }

    public final void run() {
        int i = this.mode;
        String str = this.path;
        PromptHost promptHost = this.renameDialog;
        Activity activity = this.activity;
        Function1 function1 = this.callback;
        switch (i) {
            case 0:
                promptHost.getClass();
                if (!FileUtils.isDirectory2(str)) {
                    FileUtils.runInBackground(new PathTask(1, activity, str));
                }
                activity.runOnUiThread(new CallbackRunnable(4, function1));
                return;
            default:
                activity.runOnUiThread(new CallbackRunnable(5, function1));
                promptHost.getClass();
                // Rescans every file under the new directory path recursively.
                PromptHost.scanPaths(activity, AppUtils.mutableArrayListOf(new String[]{str}), null);
                return;
        }
    }

    @Override // functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.mode) {
            case 0:
                run();
                return unit;
            default:
                run();
                return unit;
        }
    }
}
