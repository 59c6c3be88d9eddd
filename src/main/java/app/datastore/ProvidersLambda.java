/*
 * Runs one of several no-argument callbacks chosen by id against a target of the matching type.
 * Ids 3 and 5 build and return objects: a list differ that feeds an adapter, and a presenter for a
 * fragment. Every other id goes through runAction, which acts for ids 7, 8 and 9, does nothing for
 * the rest, and returns Unit. The folder-listing action delivers its result through a callback
 * rather than a return value.
 */
package app.datastore;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.AsyncListDiffer;


import java.io.File;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import app.diff.DiffCallback;
import app.filepicker.FolderPickerAction;
import app.filepicker.FolderPickerDialog;
import app.model.FileEntry;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.convert.ProcessingFragment;
import app.selection.MediaAdapter;
import app.storage.FileUtils;
import app.pages.VideoListPresenter;

/** No-argument lambda bodies; {@link #id} selects which one runs against {@link #target}. */
public final class ProvidersLambda extends Lambda implements Function0 {
    /**
     * Chooses the branch in both invoke and runAction, and the cast of target in that branch must
     * hold.
     */
    public final int id;
    public final Object target;

    public ProvidersLambda(Object obj, int i) {
        super(0);
        this.id = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Object target = this.target;
        switch (this.id) {
            case 3: {
                MediaAdapter adapter = (MediaAdapter) target;
                DiffCallback diffCallback = new DiffCallback();
                AdapterListUpdateCallback updateCallback = new AdapterListUpdateCallback(adapter);
                // The differ computes changes with DiffCallback and reports them to the adapter as
                // item inserts, removes, moves and changes rather than a full refresh.
                AsyncDifferConfig config = new AsyncDifferConfig.Builder(diffCallback).build();
                return new AsyncListDiffer(updateCallback, config);
            }
            case 5: {
                ProcessingFragment processingFragment = (ProcessingFragment) target;
                return new VideoListPresenter(processingFragment);
            }
            case 7:
                runAction();
                return unit;
            case 8:
                runAction();
                return unit;
            case 9:
                runAction();
                return unit;
            // Ids with no branch here reach runAction, where they also match nothing.
            default:
                runAction();
                return unit;
        }
    }


    public final void runAction() {
        int i = 0;
        Object target = this.target;
        switch (this.id) {
            case 7: {
                // Branch 7 asks the system for a document tree picker. When no activity handles
                // the intent, a wildcard type is added and the lookup tried again before it gives
                // up with a toast; a launched picker answers under request code 31.
                Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
                Activity activity = (Activity) target;
                intent.putExtra("android.content.extra.SHOW_ADVANCED", true);
                if (intent.resolveActivity(activity.getPackageManager()) == null) {
                    intent.setType("*/*");
                }
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivityForResult(intent, 31);
                } else {
                    String string = activity.getString(2131951996);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    FileUtils.showToast(0, activity, string);
                }
                return;
            }
            case 8: {
                EditText editText = (EditText) target;
                // Branch 8 moves the cursor to the end of the current text.
                editText.setSelection(editText.getText().toString().length());
                return;
            }
            case 9: {
                FolderPickerDialog folderLoader = (FolderPickerDialog) target;
                String path = folderLoader.currentPath;
                FolderPickerAction callback = new FolderPickerAction(folderLoader, 0);
                ArrayList items = new ArrayList<>();
                // listFiles returns null when the path is not a readable directory, and the
                // callback then still runs with an empty list.
                File[] files = new File(path).listFiles();
                if (files == null) {
                    callback.invoke(items);
                } else {
                    for (File file : files) {
                        // Hidden entries are skipped entirely.
                        if (!file.isHidden()) {
                            String absolutePath = file.getAbsolutePath();
                            Intrinsics.checkNotNull(absolutePath);
                            String fileName = FileUtils.getFilenameFromPath(absolutePath);
                            long length = file.length();
                            boolean directory = file.isDirectory();
                            File[] children = file.listFiles();
                            int size;
                            // Plain files also give null here, so their child count is 0; a folder
                            // with three children, one of them hidden, gets 2.
                            if (children != null) {
                                // Count only the visible entries of the folder.
                                ArrayList visibleChildren = new ArrayList<>();
                                int childCount = children.length;
                                for (; i < childCount; i++) {
                                    File child = children[i];
                                    if (!child.isHidden()) {
                                        visibleChildren.add(child);
                                    }
                                }
                                size = visibleChildren.size();
                            } else {
                                size = 0;
                            }
                            items.add(new FileEntry(absolutePath, fileName, directory, size, length, 0));
                        }
                        // The child index is declared outside the loop, so it is reset after each
                        // entry; without this, the next folder's count would start partway through
                        // its children.
                        i = 0;
                    }
                    callback.invoke(items);
                }
                return;
            }
        }
    }
}
