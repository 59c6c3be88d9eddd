package app.ads;

import android.app.Application;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

import app.selection.TaskRunner;

/**
 * Purchases made in the billing flow (BillingManager.launchPurchase). A completed purchase is
 * acknowledged (the store refunds unacknowledged ones), then the start-up purchase check runs
 * again (TaskRunner kind 2), which stores the pro flags from the store's own purchase list and
 * updates the screens. Pending or failed purchases change nothing.
 */
public final class PurchaseUpdateListener implements PurchasesUpdatedListener {
    public final Application application;

    public PurchaseUpdateListener(Application application) {
        this.application = application;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            return;
        }
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                continue;
            }
            if (!purchase.isAcknowledged() && BillingManager.billingClient != null) {
                AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
                BillingManager.billingClient.acknowledgePurchase(params, result -> { });
            }
            new TaskRunner(application, 2).run();
            return;
        }
    }
}
