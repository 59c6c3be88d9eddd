/*
 * Grid row holder for SelectionAdapter2 that handles a tap or a plain long press: while the
 * adapter's action mode is active it flips the row's video id in the selection, otherwise it
 * passes the item to the adapter's dispatcher, and in both cases it clears focusIndex.
 */
package app.selection;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;

import app.model.VideoItem;

public final class SelectionGridViewHolder extends RecyclerView.ViewHolder {
    public static final int viewType = 0;
    public final SelectionAdapter2 adapter;

    public SelectionGridViewHolder(SelectionAdapter2 adapter, View view) {
        super(view);
        this.adapter = adapter;
    }

    public final void toggleSelection(Object identifier) {
        SelectionAdapter2 adapter = this.adapter;
        if (adapter.clickHandler.active) {
            int adapterPosition = getAdapterPosition();
            Collection selectedIds = adapter.selectedIds;
            // getOrNull guards a position outside the list; the lookup id is then null.
            VideoItem videoItem = (VideoItem) CollectionsKt.getOrNull(adapter.items, adapterPosition);
            Integer videoId = videoItem != null ? Integer.valueOf(videoItem.id) : null;

            Intrinsics.checkNotNullParameter(selectedIds, "<this>");
            // Selects when the id is absent and deselects when present, so each call flips the
            // row.
            boolean shouldSelect = !selectedIds.contains(videoId);

            adapter.setSelected(adapterPosition, shouldSelect, true);
        } else {
            adapter.dispatcher.invoke(identifier);
        }
        // Resetting to -1 ends any range, so the next long press starts a new one instead of
        // extending from an old focus.
        adapter.focusIndex = -1;
    }
}
