package app.convert;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import java.util.ArrayList;

/**
 * Change listener of the output-volume setting (kind 11, Android 10+): the list preference saves
 * the chosen volume name itself; this shows the matching label as the summary.
 */
public final class VolumeSummaryListener implements Preference.OnPreferenceChangeListener {
    public final ArrayList values;
    public final ListPreference preference;
    public final ArrayList entries;
    public final int kind;

    public VolumeSummaryListener(ArrayList values, ListPreference preference, ArrayList entries, int kind) {
        this.values = values;
        this.preference = preference;
        this.entries = entries;
        this.kind = kind;
    }

    @Override
    public boolean onPreferenceChange(Preference changed, Object newValue) {
        // values and entries are parallel lists, so a value's label sits at the same index.
        int index = values.indexOf(newValue);
        // A value not in the list (index -1) or past the labels leaves the summary unchanged.
        if (index >= 0 && index < entries.size()) {
            preference.setSummary((CharSequence) entries.get(index));
        }
        // Always true, so the new value is saved even when no label matched.
        return true;
    }
}
