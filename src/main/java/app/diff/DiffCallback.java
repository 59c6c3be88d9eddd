package app.diff;

import androidx.recyclerview.widget.DiffUtil;

import model.VideoEntry;

/** Compares the picker's video cells: one video per id, unchanged while its path is. */
public final class DiffCallback extends DiffUtil.ItemCallback<VideoEntry> {
    @Override
    public boolean areItemsTheSame(VideoEntry oldItem, VideoEntry newItem) {
        // Equal ids mark the same cell even when other fields changed; equals then decides whether
        // it must be rebound.
        return oldItem.id == newItem.id;
    }

    @Override
    public boolean areContentsTheSame(VideoEntry oldItem, VideoEntry newItem) {
        return oldItem.equals(newItem);
    }
}
