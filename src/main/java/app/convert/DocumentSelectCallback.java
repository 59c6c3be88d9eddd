package app.convert;

import androidx.preference.Preference;

import activity.ActivityHost;

import core.Unit;

import functions.Function1;

import internal.Checks;

import lambda.LambdaBase;

import app.storage.FileUtils;

import app.util.AppUtils;

/**
 * Saves the selected document under CHECKED_DOCUMENT before asking for access, because the
 * callback reads it back from preferences.
 */
public final class DocumentSelectCallback extends LambdaBase implements Function1 {
    public final ActivityHost activity;
    public final ActivityHost hostActivity;
    public final Preference preference;

    public DocumentSelectCallback(ActivityHost activity, ActivityHost hostActivity, Preference preference) {
        super(1);
        this.activity = activity;
        this.hostActivity = hostActivity;
        this.preference = preference;
    }

    @Override
    public final Object invoke(Object value) {
        String selectedDoc = (String) value;
        Checks.checkNotNullParameter(selectedDoc, "it2");

        ActivityHost act = this.activity;
        Checks.checkNotNullParameter(act, "<this>");
        AppUtils.getAppPreferences(act).edit().putString("CHECKED_DOCUMENT", selectedDoc).apply();

        // The activity arguments are deliberately passed in swapped order to match the
        // constructor's parameter order.
        FileUtils.requestStorageAccess(this.activity, selectedDoc, new VideoPathSavedCallback(this.hostActivity, this.activity, this.preference));
        return Unit.INSTANCE;
    }
}
