package callbacks;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Run when a media scan after a rename is done (mode 1): tells the callback, if any, on the UI thread. */
public final class ActivityCallback implements Function0<Unit> {
    public final int mode;
    public final Activity activity;
    public final Function1 callback;

    public ActivityCallback(int mode, Activity activity, Function1 callback) {
        this.mode = mode;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public Unit invoke() {
        // With no callback the scan result is dropped; otherwise true reaches it on the UI thread,
        // at once if already there, else posted.
        if (callback != null) {
            activity.runOnUiThread(() -> callback.invoke(true));
        }
        return Unit.INSTANCE;
    }
}
