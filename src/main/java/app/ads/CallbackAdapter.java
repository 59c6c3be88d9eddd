/*
 * One-argument Kotlin lambda that forwards a String to a wrapped callback; only mode 0 is handled.
 */
package app.ads;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CallbackAdapter extends Lambda implements Function1 {
    public final int mode;
    public final Function1 callback;

    /**
     * ConsentUpdateListener builds it with mode 0 around its result callback.
     */
    public CallbackAdapter(int i, Function1 function1) {
        super(1);
        this.mode = i;
        this.callback = function1;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                String text = (String) obj;
                // A null argument throws here, so the wrapped callback never receives null.
                Intrinsics.checkNotNullParameter(text, "it");
                this.callback.invoke(text);
                return Unit.INSTANCE;
            default:
                // Modes other than 0 were kotlinx-coroutines library code (CallbackAdapterLibraryCases).
                throw new IllegalArgumentException("mode " + this.mode);
        }
    }
}
