/*
 * List row holder for SelectionAdapter that handles a tap or a plain long press: while the action
 * mode is active it flips the row's key hash in selectedIds, otherwise it passes the item to
 * onItemClick, and it always clears the range anchor.
 */
package app.selection;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import model.SelectableItem;

public final class SelectionViewHolder extends RecyclerView.ViewHolder {
    public static final int viewType = 0;
    public final SelectionAdapter adapter;

    public SelectionViewHolder(SelectionAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
    }

    public final void toggleSelection(Object itemId) {
        SelectionAdapter adapter = this.adapter;
        if (adapter.longClickListener.active) {
            int adapterPosition = getAdapterPosition();
            // The new state is the opposite of whether the key's hash code is already stored.
            adapter.setItemSelected(adapterPosition, !adapter.selectedIds.contains(((SelectableItem) adapter.items.get(adapterPosition)).key.hashCode()), true);
        } else {
            adapter.onItemClick.invoke(itemId);
        }
        // Clearing the anchor means a later long press starts a fresh range.
        adapter.anchorPosition = -1;
    }
}
