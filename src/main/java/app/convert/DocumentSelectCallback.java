/*
 * Receives the chosen storage document string and saves it as CHECKED_DOCUMENT in the app
 * preferences. It then asks FileUtils for storage access to that document, passing a
 * VideoPathSavedCallback that later copies the saved value into VIDEO_PATH.
 */
package app.convert;

import androidx.preference.Preference;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

import app.storage.FileUtils;

import app.util.AppUtils;

public final class DocumentSelectCallback extends Lambda implements Function1 {
    public final AppCompatActivity activity;
    public final AppCompatActivity hostActivity;
    public final Preference preference;

    public DocumentSelectCallback(AppCompatActivity activity, AppCompatActivity hostActivity, Preference preference) {
        super(1);
        this.activity = activity;
        this.hostActivity = hostActivity;
        this.preference = preference;
    }

    @Override
    public final Object invoke(Object value) {
        String selectedDoc = (String) value;
        Intrinsics.checkNotNullParameter(selectedDoc, "it2");

        AppCompatActivity act = this.activity;
        Intrinsics.checkNotNullParameter(act, "<this>");
        // The choice is written before access is requested because the follow-up callback reads it
        // back from preferences rather than receiving it as an argument.
        AppUtils.getAppPreferences(act).edit().putString("CHECKED_DOCUMENT", selectedDoc).apply();

        FileUtils.requestStorageAccess(this.activity, selectedDoc, new VideoPathSavedCallback(this.hostActivity, this.activity, this.preference));
        return Unit.INSTANCE;
    }
}
