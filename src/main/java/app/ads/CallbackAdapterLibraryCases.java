// Library code that R8 merged into CallbackAdapter (its modes other than 0: kotlinx-coroutines'
// exception-constructor mapper); moved here verbatim, nothing builds it (pom exclusion list, README).
package app.ads;

final class CallbackAdapterLibraryCases {
    static Object invoke(int mode, Object obj, oa.l_2 callback) {
        // Only the default case exists, so every mode takes the same path.
        switch (mode) {
            default:
                // obj must be a Throwable; anything else fails this cast with ClassCastException.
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
                // A result of type fa.d_2 becomes null, so callers get either the kept Throwable
                // or null.
                return result instanceof fa.d_2 ? null : (Throwable) result;
        }
    }
}
