/*
 * Two-argument Kotlin lambda that turns a pair of Boolean results into app events. When the second
 * argument is true it posts a NotifyRunnable to the main thread and stops. Otherwise it posts a
 * ConsentState on the EventBus and, when the first argument is false, starts a product query
 * through BillingManager. Both modes run the same steps and differ only in the code given to
 * NotifyRunnable.
 */
package app.ads;

import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.greenrobot.eventbus.EventBus;

import app.event.NotifyRunnable;

public final class AdConsentAction extends Lambda implements Function2 {
    /**
     * Selects the NotifyRunnable code: 0 uses 3, and any other value uses 4.
     */
    public final int mode;
    public final boolean personalized;

    public AdConsentAction(boolean z, int i) {
        super(2);
        this.mode = i;
        this.personalized = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return g(obj, obj2);
    }

    /**
     * Both arguments must be Boolean; a null or another type throws at the cast or the unboxing.
     */
    public final Object g(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                handleResult(((Boolean) obj).booleanValue(), ((Boolean) obj2).booleanValue());
                return Unit.INSTANCE;
            default:
                handleResult(((Boolean) obj).booleanValue(), ((Boolean) obj2).booleanValue());
                return Unit.INSTANCE;
        }
    }

    public final void handleResult(boolean eeaFlag, boolean timeoutFlag) {
        switch (this.mode) {
            case 0:
                if (timeoutFlag) {
                    new Handler(Looper.getMainLooper()).post(new NotifyRunnable(3));
                    return;
                }
                // Example: personalized true and first argument false give ConsentState(false,
                // true). A first argument of true forces the second value to false.
                EventBus.getDefault().post(new ConsentState(eeaFlag, this.personalized && !eeaFlag));
                if (!eeaFlag) {
                    BillingManager billingManager = BillingManager.INSTANCE;
                    BillingManager.queryProductDetails(billingManager);
                    return;
                }
                return;
            default:
                if (timeoutFlag) {
                    new Handler(Looper.getMainLooper()).post(new NotifyRunnable(4));
                    return;
                }
                EventBus.getDefault().post(new ConsentState(eeaFlag, this.personalized && !eeaFlag));
                if (!eeaFlag) {
                    BillingManager billingManager = BillingManager.INSTANCE;
                    BillingManager.queryProductDetails(billingManager);
                    return;
                }
                return;
        }
    }
}
