/*
 * Item decoration for a grid list that gives each cell left, right and top insets from a column
 * count and a spacing.
 */
package app.filepicker;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.a1;
import androidx.recyclerview.widget.q1_2;
import androidx.recyclerview.widget.t1_2;

import checks.Checks;

public final class GridSpacingDecoration extends a1 {
    public final int spacing;
    public final int spanCount;

    public GridSpacingDecoration(int i, int i2) {
        this.spanCount = i;
        this.spacing = i2;
    }

    // spreads the spacing evenly over the columns and adds it above every row but the first
    @Override // androidx.recyclerview.widget.a1
    public final void a(Rect rect, View view, RecyclerView recyclerView, q1_2 state) {
        Checks.checkParameter(rect, "outRect");
        Checks.checkParameter(view, "view");
        Checks.checkParameter(recyclerView, "parent");
        Checks.checkParameter(state, "state");
        t1_2 holder = RecyclerView.I(view);
        int adapterPosition = holder != null ? holder.getAdapterPosition() : -1;
        int i = this.spanCount;
        // Worked numbers for 3 columns and 12 px: column 0 gets left 0 and right 8, column 1 gets
        // 4 and 4, column 2 gets 8 and 0. Every cell loses 8, and each gap between cells comes to
        // 12.
        int i2 = adapterPosition % i;
        int i3 = this.spacing;
        rect.left = (i2 * i3) / i;
        rect.right = i3 - (((i2 + 1) * i3) / i);
        // Top spacing applies only from the second row on, which with 3 columns means positions 3
        // and beyond.
        if (adapterPosition >= i) {
            rect.top = i3;
        }
    }
}
