/*
 * Fills a ListPreference with the device's external storage volumes from MediaStore, labelling
 * each with its kind and free space and using the volume name as the stored value. The entries and
 * values lists grow in step, so index i of one always matches index i of the other. After setting
 * both, it posts follow-up work to the main thread. The first runnable depends on whether the
 * preference's current value is still among the volumes, and a SwitchRunnable holding both lists
 * is always posted last.
 */
package app.convert;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.preference.ListPreference;

import kotlin.collections.CollectionsKt;

import com.applovin.impl.sdk.nativeAd.g_2;

import kotlin.Unit;

import app.dispatch.DispatchRunnable;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Set;

import kotlin.jvm.internal.Lambda;

import app.task.SwitchRunnable;

public final class StorageVolumeListLoader extends Lambda implements Function0 {
    public final SettingsHostFragment.SettingsPreferenceFragment fragment;
    public final ListPreference preference;

    public StorageVolumeListLoader(SettingsHostFragment.SettingsPreferenceFragment fragment, ListPreference preference) {
        super(0);
        this.fragment = fragment;
        this.preference = preference;
    }

    @Override
    public final Object invoke() {
        SettingsHostFragment.SettingsPreferenceFragment frag = this.fragment;
        // getExternalVolumeNames needs API 29; the names it returns become the entry values, so a
        // saved preference value is always one of these names at the time it is chosen.
        Set volumes = MediaStore.getExternalVolumeNames(frag.requireActivity());
        Intrinsics.checkNotNullExpressionValue(volumes, "getExternalVolumeNames(...)");

        int count = volumes.size();
        ArrayList entries = new ArrayList();
        ArrayList values = new ArrayList();

        for (int i = 0; i < count; i++) {
            // The primary volume is labelled internal storage and every other one an SD card; the
            // volume set has no order, so the label goes by the volume's name.
            if (MediaStore.VOLUME_EXTERNAL_PRIMARY.equals(CollectionsKt.elementAt((Iterable) volumes, i))) {
                String extra = "";
                Context ctx = this.preference.getContext();
                if (ctx != null) {
                    // Free space is looked up for the volume of this name, and is omitted when
                    // the preference has no context.
                    String size = SettingsHostFragment.SettingsPreferenceFragment.formatStorageSize(this.fragment, ctx, i);
                    extra = "Free space: ".concat(size);
                }
                entries.add("Internal Storage\n" + extra);
                Object volume = CollectionsKt.elementAt((Iterable) volumes, i);
                values.add(volume);
                continue;
            }

            Object volume = CollectionsKt.elementAt((Iterable) volumes, i);
            String extra = "";
            Context ctx2 = this.preference.getContext();
            if (ctx2 != null) {
                String size = SettingsHostFragment.SettingsPreferenceFragment.formatStorageSize(this.fragment, ctx2, i);
                extra = "Free space: ".concat(size);
            }
            // Example: a volume named 1234-abcd with formatted size S gives the entry "SD Card
            // (1234-abcd)" with a second line "Free space: S"; when the preference has no context,
            // the second line is empty.
            entries.add("SD Card (" + volume + ")\n" + extra);

            Object volume2 = CollectionsKt.elementAt((Iterable) volumes, i);
            values.add(volume2);
        }

        this.preference.setEntries((CharSequence[]) entries.toArray(new CharSequence[0]));
        this.preference.setEntryValues((CharSequence[]) values.toArray(new CharSequence[0]));

        // A stored value that names no listed volume takes the first branch. Otherwise the
        // position of the current value, e.g. 1 when it is the second volume, is handed on with
        // the entries.
        if (!values.contains(this.preference.getValue())) {
            new Handler(Looper.getMainLooper()).post(new g_2(this.preference, 23, values));
        } else {
            Object currentValue = this.preference.getValue();
            int idx = values.indexOf(currentValue);
            new Handler(Looper.getMainLooper()).post(new DispatchRunnable(this.preference, entries, idx, 8));
        }

        // Posting keeps these preference updates on the main thread whatever thread runs invoke.
        new Handler(Looper.getMainLooper()).post(new SwitchRunnable(this.preference, values, entries, 20));
        return Unit.INSTANCE;
    }
}
