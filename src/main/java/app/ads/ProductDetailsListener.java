/*
 * Collects Play Billing product details into BillingManager.pendingPurchases as SubsIap entries.
 * Type 0 handles subscription offers, and any other type handles one-time offers. Each response
 * sets queryComplete and, if otherQueryComplete is already true, posts NotifyRunnable(2) to the
 * main looper. When one listener per query shares the two flags in swapped roles, only the later
 * response posts the notification.
 */
package app.ads;

import android.os.Handler;
import android.os.Looper;

import app.event.NotifyRunnable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.subscription.SubsIap;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.BooleanRef;

public final class ProductDetailsListener implements ProductDetailsResponseListener {
    public final int type;
    /**
     * Set true by this listener after its products are added, whatever the billing result.
     */
    public final BooleanRef queryComplete;
    /**
     * Only read here; if it is already true, this response is the last of the pair.
     */
    public final BooleanRef otherQueryComplete;

    public ProductDetailsListener(BooleanRef queryComplete, BooleanRef otherQueryComplete, int type) {
        this.type = type;
        this.queryComplete = queryComplete;
        this.otherQueryComplete = otherQueryComplete;
    }

    @Override
    public final void onProductDetailsResponse(BillingResult billingResult, List productDetailsList) {
        int type = this.type;
        BooleanRef otherQueryComplete = this.otherQueryComplete;
        BooleanRef queryComplete = this.queryComplete;
        switch (type) {
            case 0:
                Intrinsics.checkNotNullParameter(queryComplete, "$isSubscriptionQueryComplete");
                Intrinsics.checkNotNullParameter(otherQueryComplete, "$isInAppQueryComplete");
                // billingResult is not read. Only the list decides what is added, and the flag is
                // set even when a query fails.
                Intrinsics.checkNotNullParameter(billingResult, "<anonymous parameter 0>");
                Iterator it = productDetailsList.iterator();
                while (it.hasNext()) {
                    ProductDetails productDetails = (ProductDetails) it.next();
                    // Null for products with no subscription offers, such as one-time products,
                    // which this branch skips.
                    Iterable iterable = productDetails.getSubscriptionOfferDetails();
                    if (iterable != null) {
                        Iterator it2 = iterable.iterator();
                        while (it2.hasNext()) {
                            ProductDetails.SubscriptionOfferDetails subscriptionOfferDetails = (ProductDetails.SubscriptionOfferDetails) it2.next();
                            // The last pricing phase, the recurring price after any free trial
                            // or intro price, is read. The offer is
                            // expected to have at least one phase.
                            List<ProductDetails.PricingPhase> phases = subscriptionOfferDetails.getPricingPhases().getPricingPhaseList();
                            // Example: phases [free trial, monthly] give size 2 and index 1, the
                            // monthly phase; an empty list would throw IndexOutOfBoundsException.
                            ProductDetails.PricingPhase pricingPhase = phases.get(phases.size() - 1);
                            ArrayList arrayList = BillingManager.pendingPurchases;
                            String offerToken = subscriptionOfferDetails.getOfferToken();
                            Intrinsics.checkNotNullExpressionValue(offerToken, "getOfferToken(...)");
                            String billingPeriod = pricingPhase.getBillingPeriod();
                            Intrinsics.checkNotNullExpressionValue(billingPeriod, "getBillingPeriod(...)");
                            String formattedPrice = pricingPhase.getFormattedPrice();
                            Intrinsics.checkNotNullExpressionValue(formattedPrice, "getFormattedPrice(...)");
                            long rawPriceMicros = pricingPhase.getPriceAmountMicros();
                            // One SubsIap is added per offer, so a product with a base plan and
                            // one extra offer adds two entries.
                            arrayList.add(new SubsIap(productDetails, offerToken, billingPeriod, formattedPrice, rawPriceMicros));
                        }
                    }
                }
                queryComplete.element = true;
                if (otherQueryComplete.element) {
                    Looper mainLooper = Looper.getMainLooper();
                    // Posting to the main looper runs the notification on the UI thread, whichever
                    // thread delivered this response.
                    new Handler(mainLooper).post(new NotifyRunnable(2));
                }
                break;
            default:
                Intrinsics.checkNotNullParameter(queryComplete, "$isInAppQueryComplete");
                Intrinsics.checkNotNullParameter(otherQueryComplete, "$isSubscriptionQueryComplete");
                Intrinsics.checkNotNullParameter(billingResult, "<anonymous parameter 0>");
                Iterator it3 = productDetailsList.iterator();
                while (it3.hasNext()) {
                    ProductDetails productDetails2 = (ProductDetails) it3.next();
                    // Null for subscription products, which this branch skips.
                    ProductDetails.OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails = productDetails2.getOneTimePurchaseOfferDetails();
                    if (oneTimePurchaseOfferDetails != null) {
                        ArrayList arrayList2 = BillingManager.pendingPurchases;
                        String formattedPrice2 = oneTimePurchaseOfferDetails.getFormattedPrice();
                        Intrinsics.checkNotNullExpressionValue(formattedPrice2, "getFormattedPrice(...)");
                        long priceAmountMicros = oneTimePurchaseOfferDetails.getPriceAmountMicros();
                        // One-time products have no offer token, so an empty string is stored and
                        // the billing period is the fixed label Lifetime.
                        arrayList2.add(new SubsIap(productDetails2, "", "Lifetime", formattedPrice2, priceAmountMicros));
                    }
                }
                queryComplete.element = true;
                if (otherQueryComplete.element) {
                    Looper mainLooper2 = Looper.getMainLooper();
                    new Handler(mainLooper2).post(new NotifyRunnable(2));
                }
                break;
        }
    }
}
