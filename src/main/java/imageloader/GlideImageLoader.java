package imageloader;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

import model.VideoEntry;

/**
 * Thumbnails through Glide: a frame of the video file, cropped to the square cell. A folder
 * without videos (no entry) gets an empty cell.
 */
public final class GlideImageLoader implements ImageLoader {
    @Override
    public void load(VideoEntry entry, ImageView imageView, ThumbnailKind kind) {
        if (entry == null) {
            // Clearing cancels a pending load for a reused cell, which could otherwise fill it
            // later with another entry's frame.
            Glide.with(imageView).clear(imageView);
            imageView.setImageDrawable(null);
            return;
        }
        // kind is not read, so folder and video cells load the same way.
        Glide.with(imageView).load(new File(entry.path)).centerCrop().into(imageView);
    }
}
