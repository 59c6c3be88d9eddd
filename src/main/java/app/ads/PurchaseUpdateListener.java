package app.ads;

import android.app.Application;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import app.util.AppUtils;

/**
 * Purchases finished in the billing flow (BillingManager.launchPurchase). Each completed purchase
 * is acknowledged (the store refunds unacknowledged ones) and sets its pro flag: IS_PRO for the
 * lifetime product, IS_SUBSCRIBED_SP for the subscription. Then the screens hear of it: MainActivity
 * (PurchaseBindingHolder: pro panel, consent prompt closed), BannerAdController (ConsentState:
 * banner removed) and the purchase sheet (proUpdater). Pending or failed purchases change nothing.
 */
public final class PurchaseUpdateListener implements PurchasesUpdatedListener {
    public final Application application;

    public PurchaseUpdateListener(Application application) {
        this.application = application;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // A null list or any code other than OK, a user cancel included, leaves every flag
        // unchanged.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            return;
        }
        boolean isPurchased = false;
        boolean isSubscribed = false;
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                continue;
            }
            // With no billing client the flag is still granted, but the purchase is not
            // acknowledged here.
            if (!purchase.isAcknowledged() && BillingManager.billingClient != null) {
                AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
                // The acknowledge result is not checked; a failed acknowledge changes no flag.
                BillingManager.billingClient.acknowledgePurchase(params, result -> { });
            }
            List<String> products = purchase.getProducts();
            // One purchase may hold several products, so both ids are checked for each.
            if (products.contains("audio_remover_purchased")) {
                isPurchased = true;
                AppUtils.setProFlag(application, true);
            }
            if (products.contains("audio_remover_subscription")) {
                isSubscribed = true;
                AppUtils.setSubscribedFlag(application, true);
            }
        }
        // Nothing is posted when no known product completed, for example when every purchase is
        // still pending.
        if (!isPurchased && !isSubscribed) {
            return;
        }
        // Posted with true even when only the subscription was bought.
        EventBus.getDefault().post(new PurchaseBindingHolder(true));
        EventBus.getDefault().post(new ConsentState(true, false));
        if (BillingManager.proUpdater != null) {
            BillingManager.proUpdater.run();
        }
    }
}
