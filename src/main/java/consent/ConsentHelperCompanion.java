package consent;

import android.content.Context;

import app.ads.ConsentHelper;

/**
 * Hands out the one ConsentHelper of the process (ConsentHelper.instance), made on first use; also
 * as BannerAdController's holder[context].
 */
public final class ConsentHelperCompanion extends ConsentManagerHolder {
    public ConsentHelper get(Context context) {
        return getInstance(context);
    }

    @Override
    public ConsentHelper getInstance(Context context) {
        ConsentHelper helper = ConsentHelper.instance;
        if (helper == null) {
            synchronized (this) {
                helper = ConsentHelper.instance;
                if (helper == null) {
                    helper = new ConsentHelper(context.getApplicationContext());
                    ConsentHelper.instance = helper;
                }
            }
        }
        return helper;
    }
}
