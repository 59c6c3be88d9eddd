package app.storage;

import android.content.Context;
import android.provider.MediaStore;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Background clean-up of the media index (mode 1): drops the MediaStore row of a path that no
 * longer exists, such as the old name of a renamed file.
 */
public final class PathTask implements Function0<Unit> {
    public final int mode;
    public final Context context;
    public final String path;

    public PathTask(int mode, Context context, String path) {
        this.mode = mode;
        this.context = context;
        this.path = path;
    }

    @Override
    public Unit invoke() {
        // Only a path missing on disk loses its row; an existing file's row is left alone.
        if (!new File(path).exists()) {
            try {
                // Matches the exact _data path on the external volume; when no row matches,
                // nothing is deleted.
                context.getContentResolver().delete(MediaStore.Files.getContentUri("external"), "_data = ?", new String[]{path});
            } catch (Exception e) {
                // A failure is recorded and dropped; the task still returns normally.
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
        return Unit.INSTANCE;
    }
}
