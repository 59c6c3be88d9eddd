package app.prefs;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.google.android.ump.UserMessagingPlatform;

import org.greenrobot.eventbus.EventBus;

import app.ads.ConsentDismissListener;
import app.ads.NameHolder;
import app.datastore.DispatchLambda;

/**
 * Listeners of the settings page (SettingsHostFragment.SettingsPreferenceFragment), chosen by
 * kind: 26 = "Remove ads" click (opens the purchase sheet), 27 = "Ads privacy options" click (the
 * consent SDK's privacy-options form), 28 = "Open saved videos with" change (the summary shows the
 * chosen entry).
 */
public final class PreferenceCallbacks implements Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener {
    public final Object target;
    public final int kind;

    /**
     * target must be a Fragment for kind 26, an Activity for kind 27, and a ListPreference when
     * used as a change listener.
     */
    public PreferenceCallbacks(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        switch (kind) {
            case 26:
                // MainActivity opens its purchase sheet for the activity named in the event.
                EventBus.getDefault().post(new NameHolder(((Fragment) target).requireActivity().getLocalClassName()));
                return true;
            case 27:
                // The form's answer is handled as the consent dialog's privacy button does.
                UserMessagingPlatform.showPrivacyOptionsForm((Activity) target,
                        new ConsentDismissListener((Activity) target, new DispatchLambda(target, 5)));
                return true;
            default:
                // Any other kind leaves the click unhandled.
                return false;
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // kind is not checked here; this listener must only be set with a ListPreference target.
        ListPreference listPreference = (ListPreference) target;
        // findIndexOfValue gives -1 for a value not among the entry values, which clears the
        // summary.
        int index = listPreference.findIndexOfValue(String.valueOf(newValue));
        listPreference.setSummary(index >= 0 ? listPreference.getEntries()[index] : null);
        // Returning true lets the new value be saved.
        return true;
    }
}
