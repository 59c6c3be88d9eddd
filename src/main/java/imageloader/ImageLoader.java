package imageloader;

import android.widget.ImageView;

import model.VideoEntry;

/** Loads the thumbnail of a picker entry into a grid cell. */
public interface ImageLoader {
    /**
     * entry may be null, for a folder without videos. The cell must then be left empty.
     */
    void load(VideoEntry entry, ImageView imageView, ThumbnailKind kind);
}
