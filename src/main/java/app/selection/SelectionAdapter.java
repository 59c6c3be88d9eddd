/*
 * Selectable list adapter that marks items by the hash code of their key and mirrors the selection
 * in an ActionMode with a "selected / total" counter. Single taps go through ClickDispatcher and
 * long presses through LongClickHandler, which route back to setItemSelected or onItemClick via
 * SelectionViewHolder. The whole list rebinds when the selection goes from empty to one item and
 * when it becomes empty again, and emptying it finishes the action mode. anchorPosition carries
 * the start of a long-press range between presses.
 */
package app.selection;

import androidx.appcompat.app.AppCompatActivity;

import androidx.appcompat.view.ActionMode;

import androidx.core.content.res.ResourcesCompat;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.click.ClickDispatcher;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import model.SelectableItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public final class SelectionAdapter extends RecyclerView.Adapter {
    /**
     * May be null; updateCounter then skips setText but still invalidates the action mode.
     */
    public TextView counterView;
    public ActionMode selectionListener;
    public final AppCompatActivity activity;
    public final List items;
    /**
     * Stores key.hashCode() values, so two items whose keys share a hash code count as one
     * selection; insertion order is kept.
     */
    public final LinkedHashSet selectedIds;
    public final Function1 onItemClick;
    public final Drawable checkedIcon;
    public final Drawable uncheckedIcon;
    public final float spacing;
    /**
     * -1 means no anchor; long presses set it and toggleSelection resets it.
     */
    public int anchorPosition;
    /**
     * Its active flag decides whether a tap toggles selection or calls onItemClick.
     */
    public final ActionModeCallback longClickListener;

    public SelectionAdapter(AppCompatActivity activity, ArrayList items, Function1 onItemClick) {
        super();
        Intrinsics.checkNotNullParameter(activity, "appCompatActivity");
        this.activity = activity;
        this.items = items;
        this.onItemClick = onItemClick;
        Resources resources = activity.getResources();
        this.checkedIcon = ResourcesCompat.getDrawable(resources, 2131231042, null);
        this.uncheckedIcon = ResourcesCompat.getDrawable(activity.getResources(), 2131231043, null);
        Resources resources2 = activity.getResources();
        Intrinsics.checkNotNull(resources2);
        this.anchorPosition = -1;
        this.selectedIds = new LinkedHashSet();
        Drawable drawable = this.uncheckedIcon;
        // Both icons are drawn at alpha 180 of 255; getDrawable can return null, hence the guards.
        if (drawable != null) {
            drawable.setAlpha(180);
        }
        this.spacing = resources2.getDimension(2131165314);
        Drawable drawable2 = this.checkedIcon;
        if (drawable2 != null) {
            drawable2.setAlpha(180);
        }
        this.longClickListener = new ActionModeCallback(this, 0);
    }

    public final void setItemSelected(int position, boolean select, boolean notifyChange) {
        int hashCode = ((SelectableItem) this.items.get(position)).key.hashCode();
        AbstractCollection abstractCollection = this.selectedIds;
        // Returns with no notify when the row is already in the requested state, which lets range
        // loops call this on rows that are already selected.
        if (select && abstractCollection.contains(hashCode) || (!select && !abstractCollection.contains(hashCode))) {
            return;
        }
        if (select) {
            abstractCollection.add(hashCode);
            // Going from zero to one selected item rebinds every row, not just this one.
            if (abstractCollection.size() == 1) {
                notifyDataSetChanged();
            }
        } else {
            abstractCollection.remove(hashCode);
        }
        notifyItemChanged(position);
        if (notifyChange) {
            updateCounter();
        }
        // Only the transition to empty goes past here: every row is rebound and the action mode is
        // finished. Example: selected {a}, deselect a removes it, refreshes its row, then rebinds
        // all and finishes.
        if (!abstractCollection.isEmpty()) {
            return;
        }
        notifyDataSetChanged();
        ActionMode listener = this.selectionListener;
        if (listener != null) {
            listener.finish();
        }
    }

    public final void updateCounter() {
        int size = this.items.size();
        // Capped at the item count, e.g. 7 stored ids with 5 items shows "5 / 5".
        String str = Math.min(this.selectedIds.size(), size) + " / " + size;
        TextView textView = this.counterView;
        CharSequence text = textView != null ? textView.getText() : null;
        // The action mode is invalidated only when the text differs, so repeated calls with the
        // same count do nothing; with no counterView the text is null and never matches.
        if (!Intrinsics.areEqual(text, str)) {
            TextView textView2 = this.counterView;
            if (textView2 != null) {
                textView2.setText(str);
            }
            ActionMode listener = this.selectionListener;
            if (listener != null) {
                listener.invalidate();
            }
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        SelectionViewHolder viewHolder = (SelectionViewHolder) holder;
        SelectableItem item = (SelectableItem) this.items.get(position);
        // VideoItemBinder with type 0 fills the row views from this adapter's icons, spacing and
        // selection.
        VideoItemBinder binder = new VideoItemBinder(this, item, 0);
        Intrinsics.checkNotNullParameter(item, "any");
        View view = viewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        binder.bind(view, viewHolder.getAdapterPosition());
        viewHolder.itemView.setOnClickListener(new ClickDispatcher(viewHolder, 2, item));
        // false routes long presses on these rows to SelectionViewHolder.toggleSelection rather
        // than range selection.
        viewHolder.itemView.setOnLongClickListener(new LongClickHandler(false, viewHolder, item, 0));
        viewHolder.itemView.setTag(viewHolder);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = this.activity.getLayoutInflater().inflate(2131558482, parent, false);
        Intrinsics.checkNotNull(view);
        return new SelectionViewHolder(this, view);
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        SelectionViewHolder viewHolder = (SelectionViewHolder) holder;
        AppCompatActivity activity2 = this.activity;
        // Glide.with rejects a destroyed activity, so clearing is skipped while the activity is
        // finishing or gone.
        if (activity2.isDestroyed() || activity2.isFinishing()) {
            return;
        }
        RequestManager requestManager = Glide.with(activity2);
        View imageView = viewHolder.itemView.findViewById(2131362174);
        requestManager.getClass();
        // Cancels any pending load into the row's image so a recycled row does not receive an
        // earlier item's image.
        requestManager.clear(imageView);
    }

    // The names ActionModeCallback and VideoItemBinder (type 0) use for these members.
    public final ActionMode getListener() {
        return this.selectionListener;
    }

    public final void setListener(ActionMode mode) {
        this.selectionListener = mode;
    }

    public final TextView getCounter() {
        return this.counterView;
    }

    public final void setCounter(TextView view) {
        this.counterView = view;
    }

    public final int getLastSelected() {
        return this.anchorPosition;
    }

    public final void setLastSelected(int position) {
        this.anchorPosition = position;
    }

    /**
     * Same as setItemSelected, under the name the other classes call.
     */
    public final void setSelected(int position, boolean select, boolean notifyChange) {
        setItemSelected(position, select, notifyChange);
    }

    /**
     * Returns the dimension read in the constructor into spacing.
     */
    public final float getTextSize() {
        return this.spacing;
    }

    public final Drawable getFolderDrawable() {
        return this.checkedIcon;
    }

    public final Drawable getErrorDrawable() {
        return this.uncheckedIcon;
    }
}
