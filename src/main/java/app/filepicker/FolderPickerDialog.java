/*
 * Builds and shows a folder-choosing dialog starting from a given path. It has a breadcrumb bar, a
 * file list filled by loadFiles in the background, and a button that opens a create-folder prompt.
 * currentPath is the shared state: list taps, the back key and the create-folder flow all change
 * it, and each change is followed by loadFiles. The positive button hands the current folder to
 * onPathChosen and closes the dialog, but only if that folder exists.
 */
package app.filepicker;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.ads.pn0;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.qualedex.video.audio.remover.R;
import com.qualedex.video.audio.remover.view.RiceGrains2;

import app.convert.DocumentSelectCallback;
import app.datastore.ProvidersLambda;
import app.storage.FileUtils;
import app.util.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import kotlin.text.StringsKt;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;
import ui.DialogParams;

import views.PickerViews;

import java.io.File;
import java.util.HashMap;

public final class FolderPickerDialog implements RiceGrainListener {
    public final AppCompatActivity activity;
    public final AlertDialog alertDialog;
    public final PickerViews binding;
    public final HashMap cache;
    public final boolean canGoUp;
    public String currentPath;
    public final View dialogView;
    public boolean initialized;
    public final Function1 onPathChosen;
    public String searchQuery;

    /**
     * The start path is normalised in this order: a missing path falls back to internal storage, a
     * non-directory to its parent, and anything under the app's files folder to internal storage.
     * For example, an existing /x/song.mp3 gives /x.
     */
    public FolderPickerDialog(AppCompatActivity activityHost, String str, DocumentSelectCallback documentSelectCallback) {
        this.activity = activityHost;
        this.currentPath = str;
        this.canGoUp = true;
        this.onPathChosen = documentSelectCallback;
        this.searchQuery = "";
        this.cache = new HashMap();
        this.initialized = true;
        View inflate = activityHost.getLayoutInflater().inflate(R.layout.dialog_filepicker, null);
        this.dialogView = inflate;
        // i follows each lookup, so the exception at the end names the first missing view.
        int i = R.id.fab1;
        FloatingActionButton floatingActionButton = (FloatingActionButton) inflate.findViewById(R.id.fab1);
        if (floatingActionButton != null) {
            i = R.id.ricegrains_filepicker;
            RiceGrains2 riceGrains2 = (RiceGrains2) inflate.findViewById(R.id.ricegrains_filepicker);
            if (riceGrains2 != null) {
                i = R.id.recyclerView_filepicker;
                RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.recyclerView_filepicker);
                if (recyclerView != null) {
                    PickerViews pickerViews = new PickerViews((CoordinatorLayout) inflate, floatingActionButton, riceGrains2, recyclerView, 26);
                    this.binding = pickerViews;
                    if (!new File(this.currentPath).exists()) {
                        this.currentPath = AppUtils.getInternalStoragePath(activityHost);
                    }
                    if (!FileUtils.isDirectory2(this.currentPath)) {
                        this.currentPath = FileUtils.getParentPath(this.currentPath);
                    }
                    String str2 = this.currentPath;
                    String absolutePath = activityHost.getFilesDir().getAbsolutePath();
                    Intrinsics.checkNotNullExpressionValue(absolutePath, "getAbsolutePath(...)");
                    // never start inside the app's private files folder
                    if (str2.startsWith(absolutePath)) {
                        this.currentPath = AppUtils.getInternalStoragePath(activityHost);
                    }
                    RiceGrains2 grains = (RiceGrains2) pickerViews.riceGrains;
                    // The picker itself listens to the breadcrumb bar, which is set to the
                    // normalised start path before the first load is queued.
                    grains.setListener(this);
                    grains.textSize = grains.getResources().getDimension(R.dimen.riceGrains_textSize);
                    grains.setRiceGrain(this.currentPath);
                    loadFiles();
                    pn0 builder = new pn0(activityHost);
                    // The back key is handled by FolderPickerKeyListener, set on the builder's
                    // parameters.
                    builder.p(R.string.cancel);
                    ((DialogParams) builder.c).onKeyListener = new FolderPickerKeyListener(this);
                    builder.q(2131951938, null);
                    FloatingActionButton floatingActionButton2 = (FloatingActionButton) pickerViews.fab;
                    Intrinsics.checkNotNull(floatingActionButton2);
                    FileUtils.showView(floatingActionButton2);
                    floatingActionButton2.setOnClickListener(new FolderPickerClickListener(this, 0));
                    AlertDialog dialog = builder.l();
                    View view = this.dialogView;
                    Intrinsics.checkNotNullExpressionValue(view, "dialogView");
                    // alertDialog is only assigned after showTitledDialog returns, so anything
                    // reaching it earlier hits the uninitialized check.
                    FileUtils.showTitledDialog(activityHost, view, dialog, R.string.select_folder, null, 24);
                    this.alertDialog = dialog;
                    // getButton can return null, hence the check; when it does, no listener is
                    // attached and the button never reports a folder.
                    View positiveButton = dialog.getButton(-1);
                    if (positiveButton != null) {
                        positiveButton.setOnClickListener(new FolderPickerClickListener(this, 1));
                        return;
                    }
                    return;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    public final void loadFiles() {
        // The load runs in the background with this picker; it reads the picker's state rather
        // than taking a path argument.
        FileUtils.runInBackground(new ProvidersLambda(this, 9));
    }

    /**
     * Nothing happens unless currentPath is an existing directory. Trailing slashes are cut unless
     * the path is one character long, so / stays / and /sdcard/Music/ becomes /sdcard/Music. The
     * trimmed path is also stored back.
     */
    public final void selectCurrentFolder() {
        if (new File(this.currentPath).isDirectory()) {
            String str = this.currentPath;
            if (str.length() != 1) {
                str = StringsKt.trimEnd(this.currentPath, '/');
            }
            this.currentPath = str;
            this.onPathChosen.invoke(str);
            AlertDialog dismissibleDialog = this.alertDialog;
            if (dismissibleDialog != null) {
                dismissibleDialog.dismiss();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("alertDialog");
                throw null;
            }
        }
    }
}
