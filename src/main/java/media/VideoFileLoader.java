/*
 * Reads every video row of MediaStore's external volume, newest added first, and builds two views
 * in one pass: a flat list of entries and folders keyed by bucket name. Each entry object is
 * shared by the list and its folder's items.
 */
package media;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import model.MediaFolder;
import model.VideoEntry;

/**
 * The media query behind the picker: the device's videos from MediaStore, newest first, and the
 * same videos grouped by folder (in the order of each folder's newest video).
 */
public final class VideoFileLoader {
    /**
     * load reads columns through PROJECTION[0..3] (id, name, path, bucket), so this order must
     * hold.
     */
    private static final String[] PROJECTION = {
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME
    };

    private final Context context;

    public VideoFileLoader(Context context) {
        this.context = context;
    }

    /** Queries the videos; each one is added to the list and to its folder in folders. */
    public List<VideoEntry> load(List<MediaFolder> folders) {
        List<VideoEntry> videos = new ArrayList<>();
        // LinkedHashMap keeps first-insertion order, so folders follow their newest video; equal
        // bucket names from different directories share one folder.
        Map<String, MediaFolder> byName = new LinkedHashMap<>();
        // A null cursor leaves both results empty; a non-null cursor is closed even if
        // getColumnIndexOrThrow throws.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                PROJECTION, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC")) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(PROJECTION[2]));
                    // Rows without a path are left out of both results.
                    if (path == null) {
                        continue;
                    }
                    long id = cursor.getLong(cursor.getColumnIndexOrThrow(PROJECTION[0]));
                    String name = cursor.getString(cursor.getColumnIndexOrThrow(PROJECTION[1]));
                    String bucket = cursor.getString(cursor.getColumnIndexOrThrow(PROJECTION[3]));
                    File file = new File(path);
                    if (name == null) {
                        name = file.getName();
                    }
                    // No bucket name falls back to the parent directory's name, e.g.
                    // "/sdcard/Movies/a.mp4" gives "Movies"; no parent gives "".
                    if (bucket == null) {
                        File parent = file.getParentFile();
                        bucket = parent != null ? parent.getName() : "";
                    }
                    VideoEntry entry = new VideoEntry(id, name, path);
                    videos.add(entry);
                    MediaFolder folder = byName.get(bucket);
                    if (folder == null) {
                        folder = new MediaFolder(bucket);
                        byName.put(bucket, folder);
                    }
                    folder.items.add(entry);
                }
            }
        }
        // Appends, so the caller's list keeps what it already held.
        folders.addAll(byName.values());
        return videos;
    }
}
