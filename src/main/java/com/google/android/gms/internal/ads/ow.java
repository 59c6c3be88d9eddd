package com.google.android.gms.internal.ads;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.qualedex.video.audio.remover.R;

/**
 * Binding of the purchase sheet layout (layout purchase_sheet, root R.id.bg): the root view, then
 * one field per view in constructor order (i is the root again, under its own id); the review
 * button o, which MainActivity doesn't hand in, it finds itself.
 */
public final class ow {
    public final ConstraintLayout rootView;
    public final Button a;
    public final Button b;
    public final ImageView c;
    public final LinearLayout d;
    public final LinearLayout e;
    /** The free users' panel: plans and buy button. */
    public final LinearLayout f;
    /** The pro users' panel. */
    public final LinearLayout g;
    public final LinearLayout h;
    public final ConstraintLayout i;
    /** The product list. */
    public final RecyclerView j;
    public final TextView k;
    public final TextView l;
    public final TextView m;
    /** The review button. */
    public final Button o;

    /**
     * Arguments go to fields one to one, in order; swapping two views of the same type still
     * compiles, so the order must be kept by hand.
     */
    public ow(ConstraintLayout rootView, Button a, Button b, ImageView c, LinearLayout d, LinearLayout e,
              LinearLayout f, LinearLayout g, LinearLayout h, ConstraintLayout i, RecyclerView j,
              TextView k, TextView l, TextView m) {
        this.rootView = rootView;
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        // i and rootView can be the same view, so a change made through one shows through the
        // other.
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
        this.m = m;
        // o is looked up under the root, so it is null when the inflated layout has no btn_review.
        this.o = rootView.findViewById(R.id.btn_review);
    }
}
