/*
 * Opens a rename prompt for one item and keeps its activity, path or URI string, and extension for
 * the rename step, which DialogRunnable mode 1 reads from this object. The static helpers update
 * the media store after a move. scanPaths expands each path into the whole tree beneath it.
 * scanFiles broadcasts each path, then runs the media scanner on all of them and hands the
 * completion function to the scanner's callback.
 */
package app.filepicker;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.gms.internal.ads.pn0;
import com.qualedex.video.audio.remover.R;

import app.convert.ScanCompleteHandler;
import app.selection.SelectionTask;
import app.storage.FileUtils;
import app.util.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Ref;

import prompt.PromptBinding;

import kotlin.text.StringsKt;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public final class PromptHost {
    /**
     * Untyped fields: activity holds an AppCompatActivity, path and extension hold Strings, and
     * callback holds the SelectionTask passed in.
     */
    public final KeyEvent.Callback activity;
    public final Object callback;
    public final Object extension;
    public final Object path;

    public PromptHost(AppCompatActivity activityHost, String str, String str2, SelectionTask selectionTask) {
        Intrinsics.checkNotNullParameter(activityHost, "activity");
        Intrinsics.checkNotNullParameter(str, "title");
        Intrinsics.checkNotNullParameter(str2, "path");
        this.activity = activityHost;
        this.path = str2;
        this.callback = selectionTask;
        // The extension is the text after the last dot: song.mp3 gives mp3, and archive.tar.gz
        // gives gz.
        String substring = str.substring(str.lastIndexOf(".") + 1);
        Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
        // A title without a '.' has no extension (not the whole title as one).
        if (str.lastIndexOf(".") == -1) {
            substring = "";
        }
        this.extension = substring;
        View inflate = activityHost.getLayoutInflater().inflate(R.layout.prompt_title, null);
        EditText editText = (EditText) inflate.findViewById(R.id.et_rename_title);
        if (editText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(R.id.et_rename_title)));
        }
        PromptBinding promptBinding = new PromptBinding((LinearLayout) inflate, 19, editText);
        // The box is prefilled without the extension: song.mp3 shows song, and a title with no dot
        // shows in full.
        int dotIndex = str.lastIndexOf('.');
        if (dotIndex != -1) {
            str = str.substring(0, dotIndex);
            Intrinsics.checkNotNullExpressionValue(str, "substring(...)");
        }
        editText.setText(str);
        pn0 builder = new pn0(activityHost);
        builder.p(R.string.cancel);
        builder.q(2131951938, null);
        AlertDialog dialog = builder.l();
        Intrinsics.checkNotNull(inflate);
        // DialogRunnable mode 2 finishes the prompt by opening the keyboard and setting the
        // positive-button listener.
        FileUtils.showTitledDialog(activityHost, inflate, dialog, R.string.rename, new DialogRunnable(dialog, promptBinding, this, 2), 8);
    }

    /**
     * Lists the path itself first, then each child's subtree depth first. A directory whose
     * listing fails (listFiles returns null) yields just its own path. Siblings come in listFiles
     * order, which is not sorted.
     */
    public static ArrayList listFilesRecursive(File file) {
        ArrayList paths = AppUtils.mutableArrayListOf(new String[]{file.getAbsolutePath()});
        if (file.isDirectory()) {
            File[] listFiles = file.listFiles();
            if (listFiles == null) {
                return paths;
            }
            for (File file2 : listFiles) {
                Intrinsics.checkNotNull(file2);
                paths.addAll(listFilesRecursive(file2));
            }
        }
        return paths;
    }

    public static void scanFiles(Activity activity, ArrayList arrayList, Function0 function0) {
        // With an empty list, the completion function, if any, runs at once on the calling thread
        // and no scan starts.
        if (arrayList.isEmpty()) {
            if (function0 != null) {
                function0.invoke();
                return;
            }
            return;
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            // Each path is announced with the scan broadcast before the single batched scanner
            // call.
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent.setData(Uri.fromFile(new File((String) it.next())));
            activity.sendBroadcast(intent);
        }
        // The counter starts at the number of paths and is passed to the completion handler along
        // with the callback.
        Ref.IntRef remaining = new Ref.IntRef();
        remaining.element = arrayList.size();
        MediaScannerConnection.scanFile(activity.getApplicationContext(), (String[]) arrayList.toArray(new String[0]), null, new ScanCompleteHandler(remaining, 1, function0));
    }

    public static void scanPaths(Activity activity, ArrayList arrayList, Function0 function0) {
        ArrayList arrayList2 = new ArrayList();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            arrayList2.addAll(listFilesRecursive(new File((String) it.next())));
        }
        scanFiles(activity, arrayList2, function0);
    }
}
