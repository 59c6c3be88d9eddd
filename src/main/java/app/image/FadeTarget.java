/*
 * Implements several callback interfaces in one class, and every behavior is driven by the two
 * fields the constructors set: type and crossFade. d casts its argument according to type and
 * passes crossFade on. y builds an le value carrying both fields and hands it to a cd parent. c
 * puts a TransitionDrawable on an ImageView and uses type as the fade length in milliseconds.
 */
package app.image;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.google.android.gms.internal.ads.ac;
import com.google.android.gms.internal.ads.cd;
import com.google.android.gms.internal.ads.ck1;
import com.google.android.gms.internal.ads.dd;
import com.google.android.gms.internal.ads.iv;
import com.google.android.gms.internal.ads.kc1;
import com.google.android.gms.internal.ads.le;
import com.google.android.gms.internal.ads.lm0;
import com.google.android.gms.internal.ads.u40;
import com.google.android.gms.internal.ads.y40;
import com.google.android.gms.internal.measurement.q4_2;

public final class FadeTarget implements s3.f_2, ac, y40, lm0 {
    /**
     * Selects the branch in d, is the value written in y, and is the fade duration in milliseconds
     * in c; the constructors fix it to 1, 4, 6 or 7, take it from the caller, or leave it 0.
     */
    public int type;
    public boolean crossFade;

    public FadeTarget(boolean crossFade, int type) {
        this.type = type;
        this.crossFade = crossFade;
    }

    /**
     * The argument is ignored, so type is always 6.
     */
    public FadeTarget(int i) {
        this.type = 6;
        // Reading the field makes sure q4_2 is initialized
        Object ignored = q4_2.g;
        this.crossFade = false;
    }

    @Override
    public void d(Object obj) {
        // Types 2 and 3 cast to u40 and call r or j; every other type, 0 included, casts to ck1,
        // so an argument of the wrong class throws ClassCastException.
        switch (this.type) {
            case 2:
                ((u40) obj).r(this.crossFade);
                return;
            case 3:
                ((u40) obj).j(this.crossFade);
                return;
            default:
                ((ck1) obj).j(this.crossFade);
                return;
        }
    }

    public FadeTarget(boolean crossFade) {
        this.type = 1;
        this.crossFade = crossFade;
    }

    @Override
    public void y(cd parent) {
        // Reading the field makes sure iv is initialized
        int ignored = iv.r0;
        kc1 builder = le.v();
        // crossFade is written only when the builder's current value differs, while type is always
        // written; builder.d() is called before each write.
        if (((le) builder.b).y() != this.crossFade) {
            builder.d();
            le.w((le) builder.b, this.crossFade);
        }
        int i = this.type;
        builder.d();
        le.x((le) builder.b, i);
        le built = (le) builder.b();
        parent.d();
        dd.F((dd) parent.b, built);
    }

    // Cross-fades from the view's current drawable (or a transparent one) to the new drawable
    @Override
    public boolean c(Object obj, s3.e_2 adapter) {
        Drawable current = (Drawable) obj;
        r3.f_2 target = (r3.f_2) adapter;
        Drawable drawable = ((ImageView) target.a).getDrawable();
        // A view with no image fades in from a fully transparent ColorDrawable, so the first layer
        // is never null.
        if (drawable == null) {
            drawable = new ColorDrawable(0);
        }
        Drawable[] drawableArr = {drawable, current};
        TransitionDrawable transitionDrawable = new TransitionDrawable(drawableArr);
        // With crossFade false the old layer stays drawn under the new one, and true fades it out;
        // a type of 300 gives a 300 ms transition.
        transitionDrawable.setCrossFadeEnabled(this.crossFade);
        transitionDrawable.startTransition(this.type);
        ((ImageView) target.a).setImageDrawable(transitionDrawable);
        return true;
    }

    public FadeTarget() {
        this.type = 4;
    }

    public FadeTarget(Object obj) {
        this.type = 7;
        this.crossFade = false;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Both arguments are ignored, which leaves type 0 and crossFade false, so d would take its ck1
     * branch.
     */
    public FadeTarget(int first, int second) {}
}
