/*
 * Tracks one pending camera capture through currentImagePath. getCameraIntent creates the target
 * file and records its path. getImage then scans that file and hands it back as a single
 * VideoEntry, or removeImage deletes it. Both clear the path, so each expects a getCameraIntent
 * call before it. A second getCameraIntent before either of them replaces the recorded path.
 */
package camera;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.picker.Folder;
import app.picker.PickerConfig;
import cameraonly.CameraOnlyConfig;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import model.VideoEntry;

/**
 * The picker's camera: builds the capture intent with a new file for the photo (shared through
 * the picker's FileProvider), hands the taken photo back once the media scanner knows it, or
 * deletes the file when the capture was cancelled.
 */
public final class CameraModule {
    /**
     * Absolute path of the file the last capture intent writes to; null when no capture is
     * pending.
     */
    private String currentImagePath;

    public Intent getCameraIntent(Context context, CameraOnlyConfig config) {
        return createCameraIntent(context, null);
    }

    public Intent getCameraIntent(Context context, PickerConfig config) {
        return createCameraIntent(context, config.rootFolder);
    }

    private Intent createCameraIntent(Context context, Folder folder) {
        File dir;
        // A null folder (camera-only mode) uses the app's own Pictures folder. A relative folder
        // is placed under the public Pictures folder, and any other folder path is used as it
        // stands.
        if (folder == null) {
            dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        } else if (folder.isRelative) {
            dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folder.path);
        } else {
            dir = new File(folder.path);
        }
        // Creates the folder before a provider URI is built for a file inside it.
        dir.mkdirs();
        // The timestamp has one-second precision, so two intents within the same second get the
        // same file name.
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File image = new File(dir, "IMG_" + stamp + ".jpg");
        currentImagePath = image.getAbsolutePath();
        // The authority is the package name plus ".imagepicker.provider", which must match a
        // FileProvider the app declares. The grant flags let the camera app write the photo
        // through this URI.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".imagepicker.provider", image);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    public void getImage(Context context, Function1<List<VideoEntry>, Unit> callback) {
        String path = currentImagePath;
        // With no pending capture, the callback gets an empty list at once.
        if (path == null) {
            callback.invoke(Collections.<VideoEntry>emptyList());
            return;
        }
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, (scannedPath, uri) -> {
            long id = 0;
            // The media id comes from the last segment of the scanned URI. A missing URI or a
            // non-numeric segment leaves it at 0.
            if (uri != null && uri.getLastPathSegment() != null) {
                try {
                    id = Long.parseLong(uri.getLastPathSegment());
                } catch (NumberFormatException ignored) {
                }
            }
            List<VideoEntry> images = new ArrayList<>();
            images.add(new VideoEntry(id, new File(scannedPath).getName(), scannedPath));
            // The path is cleared only once the scan reports back, so the capture counts as
            // pending until then.
            currentImagePath = null;
            callback.invoke(images);
        });
    }

    /**
     * Used when the capture is cancelled. The result of delete is not checked, and the path is
     * cleared either way.
     */
    public void removeImage(Context context) {
        if (currentImagePath != null) {
            new File(currentImagePath).delete();
            currentImagePath = null;
        }
    }
}
