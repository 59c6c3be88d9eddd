package app.subscription;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.t1_2;

import app.ui.click.ClickDispatcher;

import callback.Callback;

import checks.Checks;

/**
 * Holds one subscription row. Every child view looked up here must exist in the inflated layout,
 * or construction fails.
 */
public final class SubsViewHolder extends t1_2 {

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
        // onClick must be non-null, even though the row click listener below is built from the
        // adapter.
        Checks.requireParam(onClick, "onClick");
        this.adapter = adapter;
        this.onClick = onClick;

        // Each lookup is checked before the cast, so a missing id fails at once with the
        // "findViewById(...)" message rather than as a later null.
        View c = itemView.findViewById(R.id.container);
        Checks.requireValue(c, "findViewById(...)");
        this.container = (LinearLayout) c;

        View p = itemView.findViewById(R.id.price);
        Checks.requireValue(p, "findViewById(...)");
        this.priceView = (TextView) p;

        View b = itemView.findViewById(R.id.badge);
        Checks.requireValue(b, "findViewById(...)");
        this.badgeView = (TextView) b;

        View pd = itemView.findViewById(R.id.period);
        Checks.requireValue(pd, "findViewById(...)");
        this.periodView = (TextView) pd;

        View ic = itemView.findViewById(R.id.icon);
        Checks.requireValue(ic, "findViewById(...)");
        this.iconView = (ImageView) ic;

        // Handles clicks on the whole row
        itemView.setOnClickListener(new ClickDispatcher(this, 1, adapter));
    }
}
