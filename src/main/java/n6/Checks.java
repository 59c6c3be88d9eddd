package n6;

import android.app.Activity;
import android.content.Context;

/**
 * The app's own checks under this name (Kotlin's Intrinsics calls that share the name are pointed at
 * kotlin.jvm.internal.Intrinsics by their callers).
 */
public final class Checks {
    private Checks() {
    }

    /** False for an activity that is finishing or destroyed: nothing may be shown on it. */
    public static boolean isContextValid(Context context) {
        // An activity is refused only if it is finishing or destroyed.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        // For any other context, only null gives false.
        return context != null;
    }
}
