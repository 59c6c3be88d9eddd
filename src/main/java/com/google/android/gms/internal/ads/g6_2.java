package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.subscription.SubsAdapter;
import id.rizmaulana.floatingslideupsheet.view.FloatingSlideUpLayout;
import sheet.SlideUpBuilder;

/**
 * MainActivity's purchase sheet: the activity, the slide-up layout and its content, the pro (d) and
 * free (e) panels, the product list's adapter (f), the sheet's builder (g), the close button (h)
 * and the rows and button i, j, k.
 */
public final class g6_2 {
    /**
     * There is no constructor: every field starts null and is filled by whoever builds the sheet.
     */
    public Activity a;
    public FloatingSlideUpLayout b;
    public ConstraintLayout c;
    public LinearLayout d;
    public LinearLayout e;
    public SubsAdapter f;
    public SlideUpBuilder g;
    public Button h;
    public LinearLayout i;
    public LinearLayout j;
    public ImageView k;

    /** The sheet: whether it is expanded (f) and its behaviour (q). */
    public final SlideUpBuilder b() {
        // b() returns field g, not field b.
        return g;
    }

    /** The product list's adapter. */
    public final SubsAdapter c() {
        // c() returns field f, not field c.
        return f;
    }
}
