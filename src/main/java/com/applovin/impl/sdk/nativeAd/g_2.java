package com.applovin.impl.sdk.nativeAd;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.ListPreference;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.convert.VideoTrimFragment;
import app.filepicker.FolderPickerAction;
import app.filepicker.FolderPickerDialog;
import app.filepicker.PromptHost;
import app.model.FileEntry;
import app.selection.SelectionAdapter;
import app.selection.SelectionAdapter2;
import app.storage.FileUtils;
import app.task.SwitchRunnable;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/**
 * The app's main-thread steps after background work, chosen by kind:
 * 20 remove deleted rows from the saved-videos list; 21 give up waiting for the ad-consent answer;
 * 22 show the exported video in the editor (before Android 10, after the media scan);
 * 23 reset the output-volume setting whose volume is gone; 24 show a folder's listing in the
 * folder picker; 25 close the rename prompt and reload the list.
 */
public final class g_2 implements Runnable {
    public final Object target;
    public final int kind;
    public final Object payload;

    /**
     * target and payload are cast per kind, so a caller must pair them the way that kind expects.
     */
    public g_2(Object target, int kind, Object payload) {
        this.target = target;
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void run() {
        // Every kind other than 20 to 24, 25 included, lands in default.
        switch (kind) {
            case 20: {
                SelectionAdapter2 adapter = (SelectionAdapter2) target;
                // The positions come sorted from the last one down, so each removal leaves the
                // positions still to remove unchanged.
                for (Object position : (List) payload) {
                    int p = (Integer) position;
                    // p is an int, so remove drops by index; passing the Integer itself would
                    // remove by value.
                    adapter.items.remove(p);
                    adapter.notifyItemRemoved(p);
                }
                // Selection ends only after every listed row is gone.
                adapter.closeSelection();
                break;
            }
            case 21: {
                Ref.BooleanRef answered = (Ref.BooleanRef) target;
                // Only the first arrival sets the flag, so the fallback to NON_PERSONALIZED is
                // reported at most once and never after an answer.
                if (!answered.element) {
                    answered.element = true;
                    ((Function1) payload).invoke("NON_PERSONALIZED");
                }
                break;
            }
            case 22: {
                VideoTrimFragment fragment = (VideoTrimFragment) target;
                String path = (String) payload;
                // extraText is set before the switch runs, so the switch already sees the new
                // path.
                fragment.extraText = path;
                new SwitchRunnable(fragment, FileUtils.getFileName(path), path, 19).run();
                break;
            }
            case 23: {
                ListPreference preference = (ListPreference) target;
                ArrayList values = (ArrayList) payload;
                // An empty list leaves the value and summary untouched; otherwise the first value
                // becomes current.
                if (!values.isEmpty()) {
                    preference.setValue((String) values.get(0));
                    // getEntry is read after setValue, so the summary shows the new value's label.
                    preference.setSummary(preference.getEntry());
                }
                break;
            }
            case 24: {
                FolderPickerDialog picker = (FolderPickerDialog) target;
                // Sorting a copy leaves the caller's list in its order.
                ArrayList<FileEntry> items = new ArrayList<>((List<FileEntry>) payload);
                // Folders first, then by name.
                Collections.sort(items, (a, b) -> a.isDirectory != b.isDirectory
                        ? (a.isDirectory ? -1 : 1)
                        : a.name.compareToIgnoreCase(b.name));
                RecyclerView list = picker.binding.recyclerView;
                // The layout manager is set only once; later listings only swap the adapter.
                if (list.getLayoutManager() == null) {
                    list.setLayoutManager(new LinearLayoutManager(picker.activity));
                }
                list.setAdapter(new SelectionAdapter(picker.activity, items, new FolderPickerAction(picker, 3)));
                picker.binding.riceGrains.setRiceGrain(picker.currentPath);
                break;
            }
            default: {
                PromptHost promptHost = (PromptHost) target;
                ((AlertDialog) payload).dismiss();
                // The dialog is dismissed before the callback runs; with no callback, only the
                // dismiss happens.
                if (promptHost.callback != null) {
                    ((Function0) promptHost.callback).invoke();
                }
                break;
            }
        }
    }
}
