package bindings;

import android.view.View;

/**
 * Binding of a picker grid cell: the root and three views, in the order the adapter passes them;
 * layoutType tells the cell kind (27 folder cell, 28 video cell).
 */
public final class ItemBinding {
    public final View root;
    public final View firstView;
    public final View secondView;
    public final View thirdView;
    public final int layoutType;

    /**
     * The views are kept in the adapter's order, and layoutType is stored as given, with no check
     * against the known kinds.
     */
    public ItemBinding(View root, View firstView, View secondView, View thirdView, int layoutType) {
        this.root = root;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.layoutType = layoutType;
    }
}
