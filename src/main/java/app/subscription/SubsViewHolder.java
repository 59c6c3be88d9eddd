/*
 * Holds one subscription row: it looks up the row's container, price, badge, period and icon views
 * once, and the adapter's onBindViewHolder fills them and sets boundProduct. Clicks anywhere on
 * the row go to a ClickDispatcher of kind 1, which is given this holder and the adapter so it can
 * reach both the row's offer and the selection.
 */
package app.subscription;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.click.ClickDispatcher;

import callback.Callback;

import kotlin.jvm.internal.Intrinsics;

import com.qualedex.video.audio.remover.R;

public final class SubsViewHolder extends RecyclerView.ViewHolder {

    /**
     * Set on each bind, so it always matches what the row shows; null until the holder is first
     * bound.
     */
    public SubsIap boundProduct;
    public final TextView badgeView;
    public final TextView periodView;
    public final ImageView iconView;
    public final Callback onClick;
    public final SubsAdapter adapter; // the outer SubsAdapter instance
    public final LinearLayout container;
    public final TextView priceView;

    public static final int VIEW_TYPE = 0;

    public SubsViewHolder(SubsAdapter adapter, View itemView, Callback onClick) {
        super(itemView);
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        this.adapter = adapter;
        this.onClick = onClick;

        View c = itemView.findViewById(R.id.container);
        // Throws a NullPointerException here if the inflated row has no view with this id; the
        // same check guards each lookup below, so a layout mismatch fails at creation rather than
        // at first use.
        Intrinsics.checkNotNullExpressionValue(c, "findViewById(...)");
        this.container = (LinearLayout) c;

        View p = itemView.findViewById(R.id.price);
        Intrinsics.checkNotNullExpressionValue(p, "findViewById(...)");
        this.priceView = (TextView) p;

        View b = itemView.findViewById(R.id.badge);
        Intrinsics.checkNotNullExpressionValue(b, "findViewById(...)");
        this.badgeView = (TextView) b;

        View pd = itemView.findViewById(R.id.period);
        Intrinsics.checkNotNullExpressionValue(pd, "findViewById(...)");
        this.periodView = (TextView) pd;

        View ic = itemView.findViewById(R.id.icon);
        Intrinsics.checkNotNullExpressionValue(ic, "findViewById(...)");
        this.iconView = (ImageView) ic;

        // Handles clicks on the whole row
        itemView.setOnClickListener(new ClickDispatcher(this, 1, adapter));
    }

    /** ClickDispatcher kind 1 reads the row's product as "product". */
    public SubsIap getProduct() {
        return boundProduct;
    }
}
