package consent;

import android.content.Context;

import app.ads.ConsentHelper;

/** OpenAdsManager's name for the holder of the one ConsentHelper (ConsentHelperCompanion). */
public abstract class ConsentManagerHolder {
    public abstract ConsentHelper getInstance(Context context);

    public final ConsentHelper getManager(Context context) {
        return getInstance(context);
    }
}
