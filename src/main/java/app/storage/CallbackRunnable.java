package app.storage;

import kotlin.jvm.functions.Function1;

/**
 * Tells a rename's caller how it ended, on the thread it is posted to: code 1 rename failed, 2 no
 * matching document, 3 error, 4 document renamed, 5 folder renamed. The callback, which may be
 * null, gets true for the last two.
 */
public final class CallbackRunnable implements Runnable {
    public final int code;
    public final Function1 callback;

    public CallbackRunnable(int code, Function1 callback) {
        this.code = code;
        this.callback = callback;
    }

    @Override
    public void run() {
        // A null callback makes this do nothing; codes 1 to 3 pass false.
        if (callback != null) {
            callback.invoke(code == 4 || code == 5);
        }
    }
}
