/*
 * Click listener for a media row that removes the entry from MediaAdapter's selection if it was
 * selected, or adds it when canSelect allows, then refreshes that row and reports the live
 * selection list to onSelectionChanged.
 */
package app.selection;

import android.view.View;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import model.VideoEntry;

public final class SelectionToggleListener implements View.OnClickListener {
    public final MediaAdapter adapter;
    /**
     * Selection state captured when the row was bound, not read again at click time.
     */
    public final boolean wasSelected;
    public final VideoEntry image;
    public final int position;

    public SelectionToggleListener(MediaAdapter adapter, boolean wasSelected, VideoEntry image, int position) {
        this.adapter = adapter;
        this.wasSelected = wasSelected;
        this.image = image;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        MediaAdapter adapter = this.adapter;
        Function1 canSelect = adapter.canSelect;
        boolean wasSelected = this.wasSelected;
        // canSelect is called on every click, but its result only matters when adding.
        boolean isSelected = ((Boolean) canSelect.invoke(wasSelected)).booleanValue();
        ArrayList selectedItems = adapter.selectedItems;
        VideoEntry entry = this.image;
        int position = this.position;

        // Deselecting is always allowed, whatever canSelect returns.
        if (wasSelected) {
            Intrinsics.checkNotNullParameter(entry, "$image");
            selectedItems.remove(entry);
            // Rebinding the row at the captured position refreshes its selected look and state.
            adapter.notifyItemChanged(position);
            Function1 callback = adapter.onSelectionChanged;
            // The callback receives the adapter's own list, not a copy.
            if (callback != null) callback.invoke(selectedItems);
        } else if (isSelected) {
            Intrinsics.checkNotNullParameter(entry, "$image");
            selectedItems.add(entry);
            adapter.notifyItemChanged(position);
            Function1 callback = adapter.onSelectionChanged;
            if (callback != null) callback.invoke(selectedItems);
        }
    }
}
