/*
 * Holds the views of MainActivity's main layout as final fields, each filled once by the
 * constructor and never reassigned. The purchase sheet is not flattened into these fields: it
 * arrives as its own ow binding in j, so its buttons and panels are reached through that object.
 */
package com.google.android.gms.internal.ads;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;

import com.qualedex.video.audio.remover.view.MyViewPager;

import id.rizmaulana.floatingslideupsheet.view.FloatingSlideUpLayout;
import io.armcha.playtablayout.core.PlayTabLayout;

/** Binding of layout activity_main (MainActivity): its root and views, in constructor order. */
public final class z40 {
    /**
     * The layout's root, which is the first constructor argument.
     */
    public final CoordinatorLayout a;
    /** The 300x250 banner slot of the progress overlay. */
    public final RelativeLayout b;
    /** The main banner slot under the pager. */
    public final RelativeLayout c;
    public final ImageView d;
    public final View e;
    public final ContentLoadingProgressBar f;
    public final LinearLayout g;
    public final CardView h;
    public final RelativeLayout i;
    /** The purchase sheet. */
    public final ow j;
    /** The progress overlay. */
    public final RelativeLayout k;
    public final FloatingSlideUpLayout l;
    public final PlayTabLayout m;
    public final TextView n;
    public final MyViewPager o;

    /**
     * Copies each argument into the field with the same letter, without checks, so a null argument
     * becomes a null field. Anything that builds this binding must pass the views in exactly this
     * order, because the parameter types alone do not separate the several RelativeLayout
     * arguments.
     */
    public z40(CoordinatorLayout a, RelativeLayout b, RelativeLayout c, ImageView d, View e,
               ContentLoadingProgressBar f, LinearLayout g, CardView h, RelativeLayout i, ow j,
               RelativeLayout k, FloatingSlideUpLayout l, PlayTabLayout m, TextView n, MyViewPager o) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
        this.m = m;
        this.n = n;
        this.o = o;
    }
}
