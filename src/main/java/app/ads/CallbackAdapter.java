package app.ads;

/**
 * Mode 0 passes a String on to the callback. Other modes map a Throwable and return it only if its
 * message matches.
 */
public final class CallbackAdapter extends pa.h_2 implements oa.l_2 {
    public final int mode;
    public final oa.l_2 callback;

    public CallbackAdapter(int i, oa.l_2 function1) {
        super(1);
        this.mode = i;
        this.callback = function1;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                String text = (String) obj;
                n6.n_2.k(text, "it");
                this.callback.invoke(text);
                return fa.h_2.a;
            default:
                Throwable error = (Throwable) obj;
                Object result = null;
                try {
                    Throwable mapped = (Throwable) this.callback.invoke(error);
                    result = mapped;
                    // The mapped throwable is kept only if its message equals the original's
                    // message or the original's toString(); otherwise null is returned.
                    if (!n6.n_2.b(error.getMessage(), mapped.getMessage()) && !n6.n_2.b(mapped.getMessage(), error.toString())) {
                        result = null;
                    }
                } catch (Throwable failure) {
                    // If the mapper throws, the caught failure is wrapped and the method returns
                    // null.
                    result = n6.n_2.u(failure);
                }
                return result instanceof fa.d_2 ? null : (Throwable) result;
        }
    }
}
