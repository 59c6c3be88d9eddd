/*
 * Runs one of three selection actions, chosen by kind, when it is invoked as a Kotlin Function0.
 * Kind 0 deletes the selected clips from storage and then posts their removal from the list to the
 * UI thread. Kind 1 hands a new kind-0 task to FileUtils.runInBackground. Any other kind finishes
 * the selection mode and starts processing in the host fragment. Every branch of invoke calls
 * execute, which reads its state from the adapter's items and selectedIds.
 */
package app.selection;

import android.net.Uri;
import android.provider.DocumentsContract;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.convert.ProcessingFragment;
import androidx.appcompat.app.AppCompatActivity;
import androidx.documentfile.provider.DocumentFile;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.model.FileEntry;
import app.model.VideoItem;
import app.sort.DescendingComparator;
import storage.FileEntryTask;
import app.storage.FileUtils;

public final class SelectionTask extends Lambda implements Function0 {
    /**
     * 0 deletes, 1 passes deletion to a background task, and any other value closes the selection
     * and runs processing.
     */
    public final int kind;
    public final SelectionAdapter2 adapter;

    public SelectionTask(SelectionAdapter2 owner, int k) {
        super(0);
        kind = k;
        adapter = owner;
    }

    public final void execute() {
        SelectionAdapter2 th = adapter;
        switch (kind) {
            case 0:
                // Removes the selected clips:
                //   selected ids → matching items → adapter positions (descending)
                //   → delete from storage → remove from list → UI update
                if (!th.selectedIds.isEmpty()) {
                    Iterable allItems = th.items;
                    ArrayList selItems = new ArrayList();
                    for (Object element : allItems) {
                        if (th.selectedIds.contains(((VideoItem) element).id)) {
                            selItems.add(element);
                        }
                    }
                    ArrayList indices = new ArrayList();
                    // Ids with no matching item are skipped, so indices can be shorter than the
                    // selection.
                    for (Number id : CollectionsKt.toList(th.selectedIds)) {
                        int i = th.indexOfId(id.intValue());
                        if (i != -1) {
                            indices.add(Integer.valueOf(i));
                        }
                    }
                    // Highest position comes first, so removing rows one by one in this order
                    // keeps the remaining positions valid: [1, 4] becomes [4, 1], whereas removing
                    // 1 first would move the row at 4 to 3.
                    CollectionsKt.sortWith(indices, DescendingComparator.DESCENDING);
                    // Android 10 and later delete through the ContentResolver by row id; earlier
                    // versions describe each file as a FileEntry and pass it to a FileEntryTask.
                    if (FileUtils.isAndroid10OrLater()) {
                        Iterator it = selItems.iterator();
                        while (it.hasNext()) {
                            VideoItem li = (VideoItem) it.next();
                            // The collection URI is the item path without its last segment
                            String uriString = li.path.substring(0, li.path.lastIndexOf("/"));
                            // The id is bound to the _id = ? placeholder instead of being spliced
                            // into the selection string.
                            String str = String.valueOf(li.id);
                            AppCompatActivity activityHost = th.activity;
                            activityHost.getContentResolver().delete(Uri.parse(uriString), "_id = ?", new String[]{str});
                        }
                    } else {
                        Iterator iterator = selItems.iterator();
                        while (iterator.hasNext()) {
                            VideoItem item = (VideoItem) iterator.next();
                            String path = item.path;
                            AppCompatActivity context = th.activity;
                            FileEntry fileEntry;
                            // Document URIs are read through DocumentFile; anything else is
                            // treated as a filesystem path.
                            if (DocumentsContract.isDocumentUri(context, Uri.parse(path))) {
                                Uri uri = Uri.parse(path);
                                String uriString = uri.toString();
                                // A null name becomes the string "null" through String.valueOf.
                                String name = String.valueOf(DocumentFile.fromSingleUri(context, uri).getName());
                                String uriString2 = uri.toString();
                                boolean isDirectory = FileUtils.isDirectoryPath(uriString2);
                                long size = DocumentFile.fromSingleUri(context, uri).length();
                                // The modification time is kept in milliseconds, as a long.
                                long modified = DocumentFile.fromSingleUri(context, uri).lastModified();
                                fileEntry = new FileEntry(uriString, name, isDirectory, 0, size, modified);
                            } else {
                                File file = new File(path);
                                String absolutePath = file.getAbsolutePath();
                                String name = file.getName();
                                String absolutePath2 = file.getAbsolutePath();
                                boolean isDirectory = FileUtils.isDirectoryPath(absolutePath2);
                                long length = file.length();
                                long modified = file.lastModified();
                                fileEntry = new FileEntry(absolutePath, name, isDirectory, 0, length, modified);
                            }
                            FileUtils.runInBackground(new FileEntryTask(context, fileEntry, null, false));
                        }
                    }
                    ArrayList list = th.items;
                    // The rows leave the list on the UI thread, where the adapter is told of each
                    // saved position.
                    AppCompatActivity activityHost = th.activity;
                    // On Android 10 and later the ContentResolver deletes have already returned
                    // when this is posted; the descending positions go to the UI thread together
                    // with the adapter.
                    activityHost.runOnUiThread(new com.applovin.impl.sdk.nativeAd.g_2(th, 20, indices));
                }
                break;
            case 1:
                // Only wraps a kind-0 task, so the deletion code is passed to
                // FileUtils.runInBackground instead of running on the caller's thread.
                FileUtils.runInBackground(new SelectionTask(th, 0));
                break;
            default:
                // The ActionMode is finished first; the cast always succeeds because the adapter's
                // constructor accepts only a ProcessingFragment as host.
                th.closeSelection();
                ProcessingFragment f = (ProcessingFragment) th.host;
                f.runProcessing();
                break;
        }
    }

    @Override
    public final Object invoke() {
        // All three branches are identical, and Unit.INSTANCE is the Function0 result for Kotlin
        // callers.
        switch (kind) {
            case 0:
                execute();
                break;
            case 1:
                execute();
                break;
            default:
                execute();
                break;
        }
        return Unit.INSTANCE;
    }
}
