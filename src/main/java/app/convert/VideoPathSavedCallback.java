/*
 * Completes a storage-access request. When given true, it copies the document saved as
 * CHECKED_DOCUMENT into VIDEO_PATH, shows that path in readable form as the preference summary,
 * and schedules a NotifyRunnable on the main thread 750 ms later. When given false, it does
 * nothing.
 */
package app.convert;

import android.os.Handler;
import android.os.Looper;

import androidx.preference.Preference;

import androidx.appcompat.app.AppCompatActivity;

import app.event.NotifyRunnable;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

import app.storage.FileUtils;

import app.util.AppUtils;

public final class VideoPathSavedCallback extends Lambda implements Function1 {
    public final AppCompatActivity hostActivity;
    public final AppCompatActivity activity;
    public final Preference preference;

    public VideoPathSavedCallback(AppCompatActivity activity, AppCompatActivity hostActivity, Preference preference) {
        super(1);
        this.activity = activity;
        this.hostActivity = hostActivity;
        this.preference = preference;
    }

    @Override
    public final Object invoke(Object value) {
        boolean cancelled = (Boolean) value;
        if (cancelled) {
            AppCompatActivity host = this.hostActivity;
            Intrinsics.checkNotNullParameter(host, "<this>");
            // This value was written by DocumentSelectCallback just before access was requested;
            // if none was saved, the empty-string default is what gets copied.
            String checkedDoc = AppUtils.getAppPreferences(host).getString("CHECKED_DOCUMENT", "");
            Intrinsics.checkNotNull(checkedDoc);

            AppCompatActivity a = this.activity;
            Intrinsics.checkNotNullParameter(a, "<this>");
            AppUtils.getAppPreferences(a).edit().putString("VIDEO_PATH", checkedDoc).apply();

            // The summary is rebuilt from VIDEO_PATH as read back through AppUtils.getVideoPath,
            // not from the local string, so it shows whatever that getter derives from the stored
            // value.
            String displayable = FileUtils.toDisplayPath(this.hostActivity, AppUtils.getVideoPath(this.activity));
            this.preference.setSummary(displayable);

            new Handler(Looper.getMainLooper()).postDelayed(new NotifyRunnable(5), 750L);
        }
        return Unit.INSTANCE;
    }
}
