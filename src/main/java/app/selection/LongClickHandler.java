/*
 * Long-press listener shared by two selection lists: kind 0 drives SelectionViewHolder and
 * SelectionAdapter, any other kind drives SelectionGridViewHolder and SelectionAdapter2. With
 * selectMode set, a long press opens the action mode if needed, selects the pressed row and, when
 * an earlier anchor exists, selects every row between them. Without selectMode it defers to the
 * holder's toggleSelection. It always returns true.
 */
package app.selection;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class LongClickHandler implements View.OnLongClickListener {
    /**
     * 0 selects the list branch; every other value falls into the grid branch.
     */
    public final int kind;
    /**
     * SelectionAdapter binds rows with false here, so those rows take the toggle path on long
     * press.
     */
    public final boolean selectMode;
    public final RecyclerView.ViewHolder holder;
    public final Object item;

    public LongClickHandler(boolean selectMode, RecyclerView.ViewHolder holder, Object item, int kind) {
        this.kind = kind;
        this.selectMode = selectMode;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View view) {
        int kind = this.kind;
        final Object item = this.item;
        final RecyclerView.ViewHolder holder = this.holder;
        final boolean selectMode = this.selectMode;

        switch (kind) {
            case 0:
                SelectionViewHolder viewHolder = (SelectionViewHolder) holder;
                Intrinsics.checkNotNullParameter(viewHolder, "this$0");
                Intrinsics.checkNotNullParameter(item, "$any");
                if (selectMode) {
                    int adapterPosition = viewHolder.getAdapterPosition();
                    SelectionAdapter adapter = viewHolder.adapter;
                    ActionModeCallback longClickListener = adapter.longClickListener;
                    // The action mode is started only once; later long presses while it is active
                    // reuse it.
                    if (!longClickListener.active) {
                        adapter.activity.getDelegate().startSupportActionMode(longClickListener);
                    }

                    // notifyChange true refreshes the counter for the pressed row on its own; the
                    // range loop below passes false and updates the counter once at the end.
                    adapter.setItemSelected(adapterPosition, true, true);
                    int anchor = adapter.anchorPosition;
                    if (anchor != -1) {
                        // Select every item between the previous anchor and this one
                        int from = Math.min(anchor, adapterPosition);
                        int to = Math.max(adapter.anchorPosition, adapterPosition);
                        // Example: anchor 2, press at 5 selects 2, 3, 4 and 5; anchor 5, press at
                        // 2 gives the same range, because min and max order the ends. Rows already
                        // selected are skipped by setItemSelected's early return.
                        if (from <= to) {
                            while (true) {
                                adapter.setItemSelected(from, true, false);
                                if (from == to) {
                                    break;
                                }
                                from++;
                            }
                        }
                        adapter.updateCounter();
                    }
                    // The pressed row becomes the new anchor, so the next long press extends the
                    // range from here.
                    adapter.anchorPosition = adapterPosition;
                } else {
                    // toggleSelection also clears the anchor to -1, so a plain toggle ends any
                    // range in progress.
                    viewHolder.toggleSelection(item);
                }
                // Returning true consumes the long press, so Android does not also deliver a click
                // for it.
                return true;

            default:
                SelectionGridViewHolder gridViewHolder = (SelectionGridViewHolder) holder;
                int viewType = SelectionGridViewHolder.viewType;
                Intrinsics.checkNotNullParameter(gridViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(item, "$any");
                if (selectMode) {
                    int position = gridViewHolder.getAdapterPosition();
                    SelectionAdapter2 adapter2 = gridViewHolder.adapter;
                    ActionModeCallback clickHandler = adapter2.clickHandler;

                    if (!clickHandler.active) {
                        adapter2.activity.getDelegate().startSupportActionMode(clickHandler);
                    }

                    // Grid counterpart of the list branch: select the row with a counter update,
                    // then fill the range from focusIndex.
                    adapter2.setSelected(position, true, true);
                    int focus = adapter2.focusIndex;

                    if (focus != -1) {
                        // Select every item between the previous focus and this one
                        int start = Math.min(focus, position);
                        int end = Math.max(adapter2.focusIndex, position);
                        if (start <= end) {
                            while (true) {
                                adapter2.setSelected(start, true, false);
                                if (start == end) {
                                    break;
                                }
                                start++;
                            }
                        }
                        adapter2.updateCounter();
                    }
                    // Like anchorPosition in the list branch, focusIndex records this press for
                    // the next range.
                    adapter2.focusIndex = position;
                } else {
                    gridViewHolder.toggleSelection(item);
                }
                // Consumes the long press here as well.
                return true;
        }
    }
}
