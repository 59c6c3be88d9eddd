package consent;

import android.content.Context;

import app.ads.ConsentHelper;

/**
 * Hands out the one ConsentHelper of the process (ConsentHelper.instance), made on first use.
 */
public final class ConsentHelperCompanion {
    public ConsentHelper getInstance(Context context) {
        ConsentHelper helper = ConsentHelper.instance;
        if (helper == null) {
            // It is checked again under the lock so that two first callers cannot both create a
            // helper.
            synchronized (this) {
                helper = ConsentHelper.instance;
                if (helper == null) {
                    // The application context is kept, so the shared helper holds no activity.
                    helper = new ConsentHelper(context.getApplicationContext());
                    ConsentHelper.instance = helper;
                }
            }
        }
        return helper;
    }
}
