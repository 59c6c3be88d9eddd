package app.selection;

import activities.ActivityHost;

import actionmode.ActionModeHandle;

import actions.ItemClickAction;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.click.ClickDispatcher;

import functions.Function1;

import intrinsics.Checks;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import model.SelectableItem;

import resources.DrawableHelper;
import resources.ResourceHelper;

/**
 * Adapter that tracks selection as a set of key hash codes and drives an action mode showing a
 * "selected / total" counter.
 */
public final class SelectionAdapter extends RecyclerView.Adapter {
    public TextView counterView;
    public ActionModeHandle selectionListener;
    public final ActivityHost activity;
    public final List items;
    public final LinkedHashSet selectedIds;
    public final Function1 onItemClick;
    public final Drawable checkedIcon;
    public final Drawable uncheckedIcon;
    public final float spacing;
    /**
     * Position of the last long-pressed row. It is -1 when no range is pending.
     */
    public int anchorPosition;
    public final SelectionActionCallback longClickListener;

    public SelectionAdapter(ActivityHost activity, ArrayList items, ItemClickAction onItemClick) {
        super();
        Checks.checkNotNullParameter(activity, "appCompatActivity");
        this.activity = activity;
        this.items = items;
        this.onItemClick = onItemClick;
        Resources resources = activity.getResources();
        ThreadLocal threadLocal = ResourceHelper.typedValueCache;
        this.checkedIcon = DrawableHelper.getDrawable(resources, 2131231042, null);
        this.uncheckedIcon = DrawableHelper.getDrawable(activity.getResources(), 2131231043, null);
        Resources resources2 = activity.getResources();
        Checks.checkNotNull(resources2);
        this.anchorPosition = -1;
        this.selectedIds = new LinkedHashSet();
        Drawable drawable = this.uncheckedIcon;
        if (drawable != null) {
            // Both icons are drawn at alpha 180 out of 255.
            drawable.setAlpha(180);
        }
        this.spacing = resources2.getDimension(2131165314);
        Drawable drawable2 = this.checkedIcon;
        if (drawable2 != null) {
            drawable2.setAlpha(180);
        }
        this.longClickListener = new SelectionActionCallback(this, 0);
    }

    public final void setItemSelected(int position, boolean select, boolean notifyChange) {
        int hashCode = ((SelectableItem) this.items.get(position)).key.hashCode();
        AbstractCollection abstractCollection = this.selectedIds;
        // Returns without effect when the state already matches, so overlapping ranges cause no
        // extra redraws or counter updates.
        if (select && abstractCollection.contains(hashCode) || (!select && !abstractCollection.contains(hashCode))) {
            return;
        }
        if (select) {
            abstractCollection.add(hashCode);
            // The first selection rebinds every row, not just this one.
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
        // Returns while anything is still selected. Emptying the set rebinds all rows and finishes
        // the action mode.
        if (!abstractCollection.isEmpty()) {
            return;
        }
        notifyDataSetChanged();
        ActionModeHandle listener = this.selectionListener;
        if (listener != null) {
            listener.finish();
        }
    }

    public final void updateCounter() {
        int size = this.items.size();
        // Clamped to the item count. With 3 selected out of 5 items, this shows "3 / 5", and it
        // never exceeds the total.
        String str = Math.min(this.selectedIds.size(), size) + " / " + size;
        TextView textView = this.counterView;
        CharSequence text = textView != null ? textView.getText() : null;
        // The text view and action mode are updated only when the string actually changes.
        if (!Checks.areEqual(text, str)) {
            TextView textView2 = this.counterView;
            if (textView2 != null) {
                textView2.setText(str);
            }
            ActionModeHandle listener = this.selectionListener;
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
        Checks.checkNotNullParameter(holder, "holder");
        SelectionViewHolder viewHolder = (SelectionViewHolder) holder;
        SelectableItem item = (SelectableItem) this.items.get(position);
        ItemBinder binder = new ItemBinder(this, item, 0);
        Checks.checkNotNullParameter(item, "any");
        View view = viewHolder.itemView;
        Checks.checkNotNullExpressionValue(view, "itemView");
        binder.bind(view, viewHolder.getAdapterPosition());
        // The long-click handler gets selectMode false, so from this binding a long press toggles
        // like a tap.
        viewHolder.itemView.setOnClickListener(new ClickDispatcher(viewHolder, 2, item));
        viewHolder.itemView.setOnLongClickListener(new LongClickHandler(false, viewHolder, item, 0));
        // The holder is stored as the view tag so that code holding only the view can reach it.
        viewHolder.itemView.setTag(viewHolder);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Checks.checkNotNullParameter(parent, "parent");
        View view = this.activity.getLayoutInflater().inflate(2131558482, parent, false);
        Checks.checkNotNull(view);
        return new SelectionViewHolder(this, view);
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        Checks.checkNotNullParameter(holder, "holder");
        SelectionViewHolder viewHolder = (SelectionViewHolder) holder;
        ActivityHost activity2 = this.activity;
        // Glide is not touched once the activity is finishing or destroyed.
        if (activity2.isDestroyed() || activity2.isFinishing()) {
            return;
        }
        com.bumptech.glide.n_2 requestManager = com.bumptech.glide.b_2.a(activity2).n.d(activity2);
        View imageView = viewHolder.itemView.findViewById(2131362174);
        requestManager.getClass();
        // Clears any image request for the recycled row's image view.
        requestManager.l(new com.bumptech.glide.l_2(imageView));
    }
}
