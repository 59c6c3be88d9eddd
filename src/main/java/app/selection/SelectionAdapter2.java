/*
 * Drives a RecyclerView grid of VideoItem tiles and keeps the selection as a set of item ids
 * rather than positions, so positions are found by scanning items. setSelected and toggleAll
 * change that set and notify the adapter. updateCounter writes "selected / total" into the counter
 * view and invalidates the current ActionMode, and closeSelection finishes that mode. The counter
 * and listener fields start null and are assigned from outside, and every use checks them for
 * null.
 */
package app.selection;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Objects;

import callback.SelectionCallback;
import app.ui.click.ClickDispatcher;
import app.convert.ProcessingFragment;
import app.convert.VideoAction;
import app.model.VideoItem;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

// Grid adapter for the clip selection: tracks the selected item ids and the "selected / total" counter
public final class SelectionAdapter2 extends RecyclerView.Adapter {
    public final AppCompatActivity activity;
    public final SelectionCallback host;
    public final Function1 dispatcher;
    /**
     * The ActionMode of the current selection, or null when none is open.
     */
    public ActionMode listener;
    public TextView counter;
    /**
     * Keeps insertion order, but getSelectedItems returns items in list order.
     */
    public final LinkedHashSet<Integer> selectedIds;
    /**
     * Starts at -1 and is reset to -1 when toggleAll selects everything.
     */
    public int focusIndex;
    public final ActionModeCallback clickHandler;
    public ArrayList items;
    public final Resources resources;

    public SelectionAdapter2(AppCompatActivity activityHost, ArrayList items, ProcessingFragment hostFragment, VideoAction dispatcher) {
        this.activity = activityHost;
        this.items = items;
        this.host = hostFragment;
        this.dispatcher = dispatcher;
        Resources resources2 = activityHost.getResources();
        Objects.requireNonNull(resources2);
        this.resources = resources2;
        this.selectedIds = new LinkedHashSet();
        this.focusIndex = -1;
        this.clickHandler = new ActionModeCallback(this, 1);
    }

    public final void closeSelection() {
        ActionMode mode = this.listener;
        if (mode != null) {
            mode.finish();
        }
    }

    /**
     * A linear scan that returns the first matching position or -1; for ids [5, 9, 2], id 9 gives
     * 1 and id 7 gives -1.
     */
    public final int indexOfId(int id) {
        Iterator it = this.items.iterator();
        int i = 0;
        while (true) {
            if (!it.hasNext()) {
                i = -1;
                break;
            } else if (((VideoItem) it.next()).id == id) {
                break;
            } else {
                i++;
            }
        }
        return i;
    }

    public final VideoItem findById(int id) {
        Iterator it = this.items.iterator();
        while (true) {
            if (it.hasNext()) {
                Object element = it.next();
                if (((VideoItem) element).id == id) {
                    return (VideoItem) element;
                }
            } else {
                return null;
            }
        }
    }

    /**
     * Filters items in list order, so a selected id with no matching item adds nothing.
     */
    public final ArrayList<VideoItem> getSelectedItems() {
        Iterable allItems = this.items;
        ArrayList selected = new ArrayList();
        for (Object element : allItems) {
            VideoItem item = (VideoItem) element;
            if (this.selectedIds.contains(item.id)) {
                selected.add(element);
            }
        }
        return selected;
    }

    public final void toggleAll() {
        // Fewer selected ids than items means select all; otherwise deselect all.
        if (this.selectedIds.size() < this.items.size()) {
            int size = this.items.size();
            for (int i = 0; i < size; i++) {
                // updateCount is false, so the counter is rewritten once after the loop rather
                // than once per item.
                setSelected(i, true, false);
            }
            this.focusIndex = -1;
            updateCounter();
            return;
        }
        int size = this.items.size();
        // Clearing the last id makes setSelected refresh every row and finish the ActionMode.
        for (int i = 0; i < size; i++) {
            setSelected(i, false, false);
        }
    }

    public final void setSelected(int position, boolean selected, boolean updateCount) {
        Integer valueOf;
        // getOrNull yields null for an out-of-range position, so such a call does nothing.
        VideoItem it = (VideoItem) CollectionsKt.getOrNull(this.items, position);
        if (it == null) {
            valueOf = null;
        } else {
            valueOf = Integer.valueOf(it.id);
        }
        if (valueOf != null) {
            int intValue = valueOf.intValue();
            // Nothing to do when the item is already in the requested state
            if (selected && this.selectedIds.contains(intValue) || !selected && !this.selectedIds.contains(intValue)) {
                return;
            }
            if (selected) {
                this.selectedIds.add(Integer.valueOf(intValue));
                // Going from no selection to one selected item refreshes every row, not only this
                // one.
                if (this.selectedIds.size() == 1) {
                    notifyDataSetChanged();
                }
            } else {
                this.selectedIds.remove(Integer.valueOf(intValue));
            }
            notifyItemChanged(position);
            if (updateCount) {
                updateCounter();
            }
            // When the last id is removed, every row is refreshed and the ActionMode is finished,
            // after the counter update above.
            if (this.selectedIds.isEmpty()) {
                notifyDataSetChanged();
                closeSelection();
            }
        }
    }

    public final void updateCounter() {
        int size = this.items.size();
        // min caps the shown count at the list size, so 5 ids with 3 items reads "3 / 3".
        String newContent = Math.min(this.selectedIds.size(), size) + " / " + size;
        boolean changed = false;
        TextView textView = this.counter;
        // The text and the ActionMode are touched only when the text would change; with no counter
        // view the comparison is against null, so the mode is invalidated on every call.
        if (!Objects.equals(textView == null ? null : textView.getText(), newContent)) {
            changed = true;
        }
        if (changed) {
            TextView counterView = this.counter;
            if (counterView != null) {
                counterView.setText(newContent);
            }
            ActionMode mode = this.listener;
            if (mode != null) {
                mode.invalidate();
            }
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    // Binds one selectable clip tile
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SelectionGridViewHolder viewHolder = (SelectionGridViewHolder) holder;
        VideoItem item = (VideoItem) this.items.get(position);
        VideoItemBinder binder = new VideoItemBinder(this, item, 1);
        View itemView = viewHolder.itemView;
        // The binder gets the holder's adapter position, which can differ from position while
        // updates are pending.
        binder.bind(itemView, viewHolder.getAdapterPosition());
        itemView.setOnClickListener(new ClickDispatcher(viewHolder, 4, item));
        itemView.setOnLongClickListener(new LongClickHandler(true, viewHolder, item, 1));
        // The view's tag points back to its holder, so code given only the view can reach the
        // holder.
        viewHolder.itemView.setTag(viewHolder);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        AppCompatActivity activityHost = this.activity;
        // attachToRoot is false because RecyclerView attaches the view itself.
        View inflate = activityHost.getLayoutInflater().inflate(2131558492, viewGroup, false);
        Objects.requireNonNull(inflate);
        return new SelectionGridViewHolder(this, inflate);
    }
}
