package files;

import android.webkit.MimeTypeMap;

import java.net.URLConnection;
import java.util.Locale;

import model.VideoEntry;

/** File-name helpers of the picker's grids. */
public final class FileUtils {
    private FileUtils() {
    }

    /** The extension of a path in lower case, "" when it has none. */
    public static String getExtension(String path) {
        int dot = path.lastIndexOf('.');
        // A dot before the last slash belongs to a folder, so "/a.b/c" has no extension.
        if (dot < 0 || dot < path.lastIndexOf('/')) {
            return "";
        }
        // "clip.MP4" gives "mp4", and a trailing dot gives "".
        return path.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /** Whether the entry is a video, whose cell gets a duration label. */
    public static boolean needsThumbnail(VideoEntry entry) {
        String extension = getExtension(entry.path);
        // Without an extension the guess uses the whole path. A null type counts as not a video.
        String mimeType = extension.isEmpty()
                ? URLConnection.guessContentTypeFromName(entry.path)
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return mimeType != null && mimeType.startsWith("video");
    }
}
