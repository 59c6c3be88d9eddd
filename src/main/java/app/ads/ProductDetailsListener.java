package app.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.impl.sdk.m0_2;

import java.util.ArrayList;
import java.util.Iterator;

import app.subscription.SubsIap;
import billing.BillingOutcome;
import billing.OneTimeOffer;
import billing.PricingPhase;
import billing.ProductDetailsCallback;
import billing.ProductInfo;
import billing.SubscriptionOffer;
import checks.Checks;
import support.ResultFlag;

/**
 * Appends product details to BillingManager.pendingPurchases. Type 0 adds subscription offers; any
 * other type adds one-time products. Two listeners share the completion flags, and the one that
 * finishes second posts the follow-up task.
 */
public final class ProductDetailsListener implements ProductDetailsCallback {
    public final int type;
    public final ResultFlag queryComplete;
    public final ResultFlag otherQueryComplete;

    public ProductDetailsListener(ResultFlag queryComplete, ResultFlag otherQueryComplete, int type) {
        this.type = type;
        this.queryComplete = queryComplete;
        this.otherQueryComplete = otherQueryComplete;
    }

    @Override
    public final void handleProductDetails(BillingOutcome billingResult, ArrayList productDetailsList) {
        int type = this.type;
        ResultFlag otherQueryComplete = this.otherQueryComplete;
        ResultFlag queryComplete = this.queryComplete;
        switch (type) {
            case 0:
                Checks.checkNotNullParameter(queryComplete, "$isSubscriptionQueryComplete");
                Checks.checkNotNullParameter(otherQueryComplete, "$isInAppQueryComplete");
                // billingResult is ignored. A failed query with an empty list adds nothing but
                // still marks itself complete.
                Checks.checkNotNullParameter(billingResult, "<anonymous parameter 0>");
                Iterator it = productDetailsList.iterator();
                while (it.hasNext()) {
                    ProductInfo productDetails = (ProductInfo) it.next();
                    // subscriptionOffers is null for products without subscription offers; those
                    // products are skipped.
                    Iterable iterable = productDetails.subscriptionOffers;
                    if (iterable != null) {
                        Iterator it2 = iterable.iterator();
                        while (it2.hasNext()) {
                            SubscriptionOffer subscriptionOfferDetails = (SubscriptionOffer) it2.next();
                            // Only the first pricing phase of each offer is read. The offer is
                            // expected to have at least one phase.
                            PricingPhase pricingPhase = (PricingPhase) subscriptionOfferDetails.pricingPhases.list.get(0);
                            ArrayList arrayList = BillingManager.pendingPurchases;
                            String offerToken = subscriptionOfferDetails.offerToken;
                            Checks.checkNotNullExpressionValue(offerToken, "getOfferToken(...)");
                            String billingPeriod = pricingPhase.billingPeriod;
                            Checks.checkNotNullExpressionValue(billingPeriod, "getBillingPeriod(...)");
                            String formattedPrice = pricingPhase.formattedPrice;
                            Checks.checkNotNullExpressionValue(formattedPrice, "getFormattedPrice(...)");
                            long rawPriceMicros = pricingPhase.priceMicros;
                            // One entry is added per offer, so a product with three offers adds
                            // three entries.
                            arrayList.add(new SubsIap(productDetails, offerToken, billingPeriod, formattedPrice, rawPriceMicros));
                        }
                    }
                }
                queryComplete.value = true;
                if (otherQueryComplete.value) {
                    Looper mainLooper = Looper.getMainLooper();
                    // Posting to the main looper runs the follow-up on the UI thread, whatever
                    // thread delivered this callback.
                    new Handler(mainLooper).post(new m0_2(2));
                }
                break;
            default:
                Checks.checkNotNullParameter(queryComplete, "$isInAppQueryComplete");
                Checks.checkNotNullParameter(otherQueryComplete, "$isSubscriptionQueryComplete");
                Checks.checkNotNullParameter(billingResult, "<anonymous parameter 0>");
                Iterator it3 = productDetailsList.iterator();
                while (it3.hasNext()) {
                    ProductInfo productDetails2 = (ProductInfo) it3.next();
                    // Products without a one-time offer add nothing.
                    OneTimeOffer oneTimePurchaseOfferDetails = productDetails2.oneTimeOffer();
                    if (oneTimePurchaseOfferDetails != null) {
                        ArrayList arrayList2 = BillingManager.pendingPurchases;
                        String formattedPrice2 = oneTimePurchaseOfferDetails.formattedPrice;
                        Checks.checkNotNullExpressionValue(formattedPrice2, "getFormattedPrice(...)");
                        long priceAmountMicros = oneTimePurchaseOfferDetails.priceMicros;
                        // One-time products get an empty offer token and the period text
                        // "Lifetime".
                        arrayList2.add(new SubsIap(productDetails2, "", "Lifetime", formattedPrice2, priceAmountMicros));
                    }
                }
                queryComplete.value = true;
                if (otherQueryComplete.value) {
                    Looper mainLooper2 = Looper.getMainLooper();
                    new Handler(mainLooper2).post(new m0_2(2));
                }
                break;
        }
    }
}
