package app.datastore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import androidx.lifecycle.SavedStateHandlesVM;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.AsyncListDiffer;

import com.qualedex.video.audio.remover.view.RiceGrains2;

import java.io.File;
import java.util.ArrayList;
import java.util.Set;

import app.arch.ViewModelProvider;
import app.checks.Checks;
import app.context.AppContextPresenter;
import app.core.Unit;
import app.diff.DiffCallback;
import app.files.FileItem;
import app.folders.FolderLoader;
import app.folders.ResultCallback;
import app.functions.Function0;
import app.jvm.LambdaBase;
import app.permissions.PermissionFragment;
import app.convert.ProcessingFragment;
import app.selection.MediaAdapter;
import app.storage.FileUtils;
import app.text.StringsUtil;
import app.pages.VideoListPresenter;
import app.viewmodel.ViewModelInit;

/** No-argument lambda bodies; {@link #id} selects which one runs against {@link #target}. */
public final class ProvidersLambda extends LambdaBase implements Function0 {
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
            case 0:
                return resolveFile();
            case 1:
                return resolveFile();
            case 2: {
                ViewModelStoreOwner owner = (ViewModelStoreOwner) target;
                Checks.checkNotNullParameter(owner, "<this>");
                ViewModelInit viewModelInit = new ViewModelInit(1);
                // The fixed key lets every call for one owner return the same SavedStateHandlesVM
                // instance.
                return (SavedStateHandlesVM) new ViewModelProvider(owner, viewModelInit).get(SavedStateHandlesVM.class, "androidx.lifecycle.internal.SavedStateHandlesVM");
            }
            case 3: {
                MediaAdapter adapter = (MediaAdapter) target;
                DiffCallback diffCallback = new DiffCallback();
                AdapterListUpdateCallback updateCallback = new AdapterListUpdateCallback(adapter);
                // Diff results are posted to the adapter through AdapterListUpdateCallback so it
                // receives per-item change notifications.
                AsyncDifferConfig config = new AsyncDifferConfig.Builder(diffCallback).build();
                return new AsyncListDiffer(updateCallback, config);
            }
            case 4:
                return ((PermissionFragment) target).buildAdapter();
            case 5: {
                ProcessingFragment processingFragment = (ProcessingFragment) target;
                return new VideoListPresenter(processingFragment);
            }
            case 6: {
                Context applicationContext = ((Context) target).getApplicationContext();
                Checks.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                return new AppContextPresenter(applicationContext);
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
            default:
                runAction();
                return unit;
        }
    }

    /**
     * Id 0 registers the file as active; any other id treats the target as a file producer and
     * checks the extension.
     */
    public final File resolveFile() {
        switch (this.id) {
            case 0: {
                File file = (File) ((DataStoreImpl) this.target).fileProducer.invoke();
                String absolutePath = file.getAbsolutePath();
                synchronized (DataStoreImpl.activeFilesLock) {
                    Set activeFiles = DataStoreImpl.activeFiles;
                    // Only one store may own a path at a time; the path is removed again when
                    // store 0 finishes in DispatchLambda.onError.
                    if (activeFiles.contains(absolutePath)) {
                        String message = "There are multiple DataStores active for the same file: " + file
                                + ". You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled).";
                        throw new IllegalStateException(message.toString());
                    }
                    Checks.checkNotNullExpressionValue(absolutePath, "it");
                    activeFiles.add(absolutePath);
                }
                return file;
            }
            default: {
                File file2 = (File) ((Function0) this.target).invoke();
                Checks.checkNotNullParameter(file2, "<this>");
                String name = file2.getName();
                Checks.checkNotNullExpressionValue(name, "getName(...)");
                // The extension must be exactly "preferences_pb"; a file without an extension
                // yields "" and is rejected.
                if (!Checks.areEqual(StringsUtil.fileExtension(name, ""), "preferences_pb")) {
                    String message = "File extension for file: " + file2
                            + " does not match required extension for Preferences file: preferences_pb";
                    throw new IllegalStateException(message.toString());
                }
                return file2;
            }
        }
    }

    public final void runAction() {
        int i = 0;
        Object target = this.target;
        switch (this.id) {
            case 7: {
                Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
                Activity activity = (Activity) target;
                intent.putExtra("android.content.extra.SHOW_ADVANCED", true);
                // If nothing handles the bare tree intent, a wildcard type is added and resolution
                // is tried once more before giving up with a toast.
                if (intent.resolveActivity(activity.getPackageManager()) == null) {
                    intent.setType("*/*");
                }
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    // 31 is the request code that the result callback has to match.
                    activity.startActivityForResult(intent, 31);
                } else {
                    String string = activity.getString(2131951996);
                    Checks.checkNotNullExpressionValue(string, "getString(...)");
                    FileUtils.showToast(0, activity, string);
                }
                return;
            }
            case 8: {
                EditText editText = (EditText) target;
                editText.setSelection(editText.getText().toString().length());
                return;
            }
            case 9: {
                FolderLoader folderLoader = (FolderLoader) target;
                String path = folderLoader.path;
                ResultCallback callback = new ResultCallback(folderLoader, 0);
                ArrayList items = new ArrayList<>();
                File[] files = new File(path).listFiles();
                // listFiles returns null for an unreadable or missing path; the callback still
                // receives an empty list.
                if (files == null) {
                    callback.invoke(items);
                } else {
                    for (File file : files) {
                        if (!file.isHidden()) {
                            String absolutePath = file.getAbsolutePath();
                            Checks.checkNotNull(absolutePath);
                            String fileName = FileUtils.getFilenameFromPath(absolutePath);
                            long length = file.length();
                            boolean directory = file.isDirectory();
                            File[] children = file.listFiles();
                            int size;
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
                            items.add(new FileItem(absolutePath, fileName, directory, size, length, 0));
                        }
                        // The shared counter is reset after every file so that each child count
                        // starts from zero.
                        i = 0;
                    }
                    callback.invoke(items);
                }
                return;
            }
            default: {
                RiceGrains2 riceGrains = (RiceGrains2) target;
                // Stores the current width; it is 0 until the view has been laid out.
                riceGrains.cachedWidth = riceGrains.getWidth();
                return;
            }
        }
    }
}
