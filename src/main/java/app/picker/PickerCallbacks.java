package app.picker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.Preference;

import app.convert.DocumentSelectCallback;
import app.filepicker.FolderPickerDialog;
import app.util.AppUtils;

/**
 * Click on the output-folder setting (SAVE_DIRECTORY_OLD, before Android 10; kind 19): opens the
 * folder picker at the current output folder; the chosen folder goes to DocumentSelectCallback,
 * which saves it and updates this preference's summary.
 */
public final class PickerCallbacks implements Preference.OnPreferenceClickListener {
    public final Preference preference;
    public final int kind;
    public final AppCompatActivity activity;

    public PickerCallbacks(Preference preference, int kind, AppCompatActivity activity) {
        this.preference = preference;
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * The clicked argument is not used; the summary goes to the preference given at construction.
     */
    @Override
    public boolean onPreferenceClick(Preference clicked) {
        // The picker opens at the current output folder on every click; the dialog object is not
        // kept here.
        new FolderPickerDialog(activity, AppUtils.getVideoPath(activity),
                new DocumentSelectCallback(activity, activity, preference));
        // Returning true marks the click handled.
        return true;
    }
}
