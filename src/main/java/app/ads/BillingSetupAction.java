package app.ads;

import android.app.Application;

import kotlin.jvm.functions.Function2;

/**
 * BillingManager's name for the purchase check (PurchaseStateLambda type 0): turns the queried
 * purchases into the pro flags and reports (isSubscribed, isPurchased) to the callback.
 */
public final class BillingSetupAction extends PurchaseStateLambda {
    public BillingSetupAction(Function2 callback, int type, Application application) {
        super(callback, type, application);
    }
}
