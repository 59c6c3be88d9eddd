package app.subscription;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.g_2;
import androidx.recyclerview.widget.k0_2;
import androidx.recyclerview.widget.m0_2;
import androidx.recyclerview.widget.s0_2;
import androidx.recyclerview.widget.t1_2;

import java.util.ArrayList;
import java.util.List;

import callback.Callback;

import checks.Checks;

import drawables.DrawableUtils;

import handlers.ClickListener;

import strings.StringsUtil;

/**
 * Adapter for subscription options. Rows come from the differ's current list, but selection is
 * matched against the separate items list given at construction.
 */
public final class SubsAdapter extends s0_2 {

    public final List items;
    public int selectedIndex;
    public final Callback onClick;
    public long baseRawPrice;
    public final g_2 differ;

    public SubsAdapter(ArrayList items, int selectedIndex, ClickListener onClick) {
        Checks.requireParam(items, "list");
        SubsDiffCallback differFn = SubsDiffCallback.INSTANCE;
        k0_2 submitListCallback = new k0_2(this);
        m0_2 differCallback = new m0_2(this);
        androidx.recyclerview.widget.c_2 diffConfig = new androidx.recyclerview.widget.c_2(differFn);

        // The differ reports changes through differCallback, and submitListCallback is registered
        // as one of its list listeners.
        this.differ = new g_2(differCallback, diffConfig.a());
        List listeners = this.differ.d;
        listeners.add(submitListCallback);
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.onClick = onClick;
    }

    @Override
    public final t1_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        Checks.requireParam(parent, "parent");

        // Leaves baseRawPrice at the lowest rawPrice among items, recomputed each time a holder is
        // created. Zero means not yet set, so a zero-priced product cannot stay the base. A null
        // period fails inside monthsInPeriod.
        for (SubsIap product : (List<SubsIap>) this.items) {
            if (this.baseRawPrice == 0 || this.baseRawPrice > product.rawPrice) {
                this.baseRawPrice = product.rawPrice;
                monthsInPeriod(product.period);
            }
        }

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.subs_item, parent, false);
        Checks.requireNonNull(view);

        Callback clickListener = this.onClick;
        return new SubsViewHolder(this, view, clickListener);
    }

    @Override
    public final void onBindViewHolder(t1_2 holder, int position) {
        SubsViewHolder vh = (SubsViewHolder) holder;
        Checks.requireParam(vh, "holder");

        int itemCount = this.getItemCount();
        List currentList = this.differ.f;
        if (position < itemCount) {
            SubsIap product = (SubsIap) currentList.get(position);
            Checks.requireNonNull(product);
            SubsAdapter outerAdapter = vh.adapter;
            // The row is selected when its position in items, found by equals, matches
            // selectedIndex. A product missing from items gives -1.
            int index = outerAdapter.items.indexOf(product);
            int selected = outerAdapter.selectedIndex;

            if (index == selected) {
                LinearLayout cont = vh.container;
                android.content.Context ctx = cont.getContext();
                Drawable bg = DrawableUtils.getDrawable(ctx, R.drawable.bg_selected);
                cont.setBackground(bg);
                vh.iconView.setImageResource(R.drawable.check);
            }

            vh.boundProduct = product;
            TextView priceTv = vh.priceView;
            String priceText = product.price;
            priceTv.setText(priceText);
            String period = product.period;

            String suffix;
            // Codes such as "y2" become " / 2 years". Only the second character is read, so the
            // code needs at least two characters and a count shows as a single digit.
            if (StringsUtil.startsWith(period, "y", true)) {
                char c1 = period.charAt(1);
                suffix = c1 == '1' ? " / year" : " / " + c1 + " years";
            } else if (StringsUtil.startsWith(period, "m", true)) {
                char c1 = period.charAt(1);
                suffix = c1 == '1' ? " / month" : " / " + c1 + " months";
            } else if (StringsUtil.startsWith(period, "w", true)) {
                char c1 = period.charAt(1);
                suffix = c1 == '1' ? " / week" : " / " + c1 + " weeks";
            } else if (Checks.areEqual(period, "Lifetime")) {
                suffix = " for lifetime";
            } else {
                suffix = "";
            }
            vh.periodView.setText(suffix);

            long base = outerAdapter.baseRawPrice;
            TextView badge = vh.badgeView;
            long rawPrice = product.rawPrice;
            // The cheapest product shows no badge. Visibility 4 is View.INVISIBLE, so the badge
            // keeps its space.
            if (base == rawPrice) {
                badge.setVisibility(4);
            } else {
                if (Checks.areEqual(period, "Lifetime")) {
                    badge.setText(" Best value ");
                } else {
                    // Savings compare the price with the base price scaled to this period. For
                    // example, base 1000 and yearly rawPrice 6000 over 12 months give
                    // 6000*100/(1000*12) = 50, so "Save 50%". Codes not listed in monthsInPeriod
                    // give -1 months.
                    double basePrice = (double) outerAdapter.baseRawPrice;
                    double months = monthsInPeriod(period);
                    double penetration = (double) rawPrice * 100.0 / (basePrice * months);
                    int savePercent = (int) (100 - penetration);
                    String saveText = "  Save " + savePercent + "% ";
                    badge.setText(saveText);
                }
            }
        }
    }

    // Number of months in an ISO-8601 billing period, or -1 if unknown.
    public static double monthsInPeriod(String durationString) {
        // A null period fails this parameter check before the switch.
        Checks.requireParam(durationString, "durationString");
        switch (durationString) {
            case "P1W": return 0.25;
            case "P4W": return 1.0;
            case "P1M": return 1.0;
            case "P3M": return 3.0;
            case "P6M": return 6.0;
            case "P1Y": return 12.0;
            default:    return -1.0;
        }
    }

    @Override
    public final int getItemCount() {
        // The count follows the differ's current list, not items.
        List list = this.differ.f;
        return list.size();
    }
}
