/*
 * Shows subscription offers in a RecyclerView, one row per SubsIap, with the chosen offer
 * highlighted, a billing-period label and a savings badge. The rows come from the
 * AsyncListDiffer's current list, while selectedIndex and the cheapest-price baseline refer to the
 * separate items list given to the constructor. onCreateViewHolder refreshes that baseline from
 * items, and onBindViewHolder compares each row's rawPrice to it, so binding uses the baseline as
 * of the last holder creation.
 */
package app.subscription;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import callback.Callback;

import kotlin.jvm.internal.Intrinsics;

import com.qualedex.video.audio.remover.R;

import handlers.ClickListener;

import kotlin.text.StringsKt;

public final class SubsAdapter extends RecyclerView.Adapter {

    /**
     * The constructor's list; selectedIndex and baseRawPrice refer to it, not to the differ's
     * list, so each displayed product is matched back here with indexOf, which uses
     * SubsIap.equals.
     */
    public final List items;
    public int selectedIndex;
    public final Callback onClick;
    /**
     * Lowest rawPrice found in items; 0 means not yet computed, so the first product scanned
     * always replaces it.
     */
    public long baseRawPrice;
    /**
     * Owns the list that is actually displayed; getItemCount and binding both read its current
     * list.
     */
    public final AsyncListDiffer differ;

    public SubsAdapter(ArrayList items, int selectedIndex, ClickListener onClick) {
        Intrinsics.checkNotNullParameter(items, "list");
        SubsDiffCallback differFn = SubsDiffCallback.INSTANCE;
        AdapterListUpdateCallback differCallback = new AdapterListUpdateCallback(this);
        AsyncDifferConfig.Builder diffConfig = new AsyncDifferConfig.Builder(differFn);

        // The differ reports changes to this adapter through differCallback.
        this.differ = new AsyncListDiffer(differCallback, diffConfig.build());
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.onClick = onClick;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");

        // Keeps the smallest rawPrice in items, e.g. 4800, 500 and 1400 leave 500; the field
        // survives between calls, so later scans can only lower it while it is nonzero.
        for (SubsIap product : (List<SubsIap>) this.items) {
            if (this.baseRawPrice == 0 || this.baseRawPrice > product.rawPrice) {
                this.baseRawPrice = product.rawPrice;
                monthsInPeriod(product.period);
            }
        }

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.subs_item, parent, false);
        Intrinsics.checkNotNull(view);

        Callback clickListener = this.onClick;
        // Each holder keeps this adapter, from which binding reads the selection and the baseline.
        return new SubsViewHolder(this, view, clickListener);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SubsViewHolder vh = (SubsViewHolder) holder;
        Intrinsics.checkNotNullParameter(vh, "holder");

        // Positions at or past the differ's list size bind nothing.
        int itemCount = this.getItemCount();
        List currentList = this.differ.getCurrentList();
        if (position < itemCount) {
            SubsIap product = (SubsIap) currentList.get(position);
            Intrinsics.checkNotNull(product);
            SubsAdapter outerAdapter = vh.adapter;
            // A product absent from items gives -1, so it shows as selected only if selectedIndex
            // is also -1.
            int index = outerAdapter.items.indexOf(product);
            int selected = outerAdapter.selectedIndex;

            if (index == selected) {
                LinearLayout cont = vh.container;
                android.content.Context ctx = cont.getContext();
                Drawable bg = AppCompatResources.getDrawable(ctx, R.drawable.bg_selected);
                cont.setBackground(bg);
                vh.iconView.setImageResource(R.drawable.check);
            } else {
                // A recycled row keeps no highlight from the product it showed before.
                vh.container.setBackground(null);
                vh.iconView.setImageResource(R.drawable.ic_unchecked);
            }

            // Stored so the row's click handling can reach this product through getProduct.
            vh.boundProduct = product;
            TextView priceTv = vh.priceView;
            String priceText = product.price;
            priceTv.setText(priceText);
            String period = product.period;

            String suffix;
            // ISO billing periods such as "P2Y" become " / 2 years". Only the second character is
            // read, so a count shows as a single digit.
            if (StringsKt.endsWith(period, "y", true)) {
                char c1 = period.charAt(1);
                suffix = c1 == '1' ? " / year" : " / " + c1 + " years";
            } else if (StringsKt.endsWith(period, "m", true)) {
                char c1 = period.charAt(1);
                suffix = c1 == '1' ? " / month" : " / " + c1 + " months";
            } else if (StringsKt.endsWith(period, "w", true)) {
                char c1 = period.charAt(1);
                suffix = c1 == '1' ? " / week" : " / " + c1 + " weeks";
            } else if (Intrinsics.areEqual(period, "Lifetime")) {
                suffix = " for lifetime";
            } else {
                suffix = "";
            }
            vh.periodView.setText(suffix);

            long base = outerAdapter.baseRawPrice;
            TextView badge = vh.badgeView;
            long rawPrice = product.rawPrice;
            // The cheapest offer gets no badge; 4 is View.INVISIBLE, which keeps the badge's space
            // in the row.
            if (base == rawPrice) {
                badge.setVisibility(4);
            } else {
                badge.setVisibility(View.VISIBLE);
                if (Intrinsics.areEqual(period, "Lifetime")) {
                    badge.setText(" Best value ");
                } else {
                    double basePrice = (double) outerAdapter.baseRawPrice;
                    double months = monthsInPeriod(period);
                    // Price as a percentage of months times the baseline: with base 500, a "P1Y"
                    // offer at 4800 gives 4800*100/(500*12) = 80, shown as "Save 20%".
                    double penetration = (double) rawPrice * 100.0 / (basePrice * months);
                    // The int cast drops any fraction, so 100 - 83.3 gives 16.
                    int savePercent = (int) (100 - penetration);
                    String saveText = "  Save " + savePercent + "% ";
                    badge.setText(saveText);
                }
            }
        }
    }

    // Number of months in an ISO-8601 billing period, or -1 if unknown.
    public static double monthsInPeriod(String durationString) {
        Intrinsics.checkNotNullParameter(durationString, "durationString");
        // Only these exact codes are known; "P1Y" gives 12, but "P2Y" or "P12M" fall to -1.
        switch (durationString) {
            case "P1W": return 0.25;
            case "P4W": return 1.0;
            case "P1M": return 1.0;
            case "P2M": return 2.0;
            case "P3M": return 3.0;
            case "P4M": return 4.0;
            case "P6M": return 6.0;
            case "P8M": return 8.0;
            case "P1Y": return 12.0;
            default:    return -1.0;
        }
    }

    @Override
    public final int getItemCount() {
        // Counts the differ's list, not items, so nothing is shown while the differ's list is
        // empty, whatever items holds.
        List list = this.differ.getCurrentList();
        return list.size();
    }

    /** ClickDispatcher kind 1 reads and writes the chosen row as "selectedPosition". */
    public int getSelectedPosition() {
        return selectedIndex;
    }

    /**
     * Only stores the index; rows show the new highlight once they are bound again.
     */
    public void setSelectedPosition(int position) {
        this.selectedIndex = position;
    }
}
