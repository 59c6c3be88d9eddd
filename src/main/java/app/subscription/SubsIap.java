/*
 * Holds one purchasable offer: its billing product details, offer token, ISO period string,
 * display price text and numeric rawPrice. The adapter shows price and period, ranks offers by
 * rawPrice, and relies on equals for diffing and for finding an offer's index, so equals and
 * hashCode both cover all five fields.
 */
package app.subscription;

import com.android.billingclient.api.ProductDetails;

import kotlin.jvm.internal.Intrinsics;

import hashing.Hashes;

public final class SubsIap {

    public final ProductDetails productDetails;
    public final String offerToken;
    public final String period;
    public final String price;
    public final long rawPrice;

    public SubsIap(ProductDetails pd, String offerToken, String period, String price, long rawPrice) {
        this.productDetails = pd;
        this.offerToken = offerToken;
        this.period = period;
        this.price = price;
        this.rawPrice = rawPrice;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SubsIap)) return false;
        SubsIap o = (SubsIap) other;
        // Intrinsics.areEqual treats two nulls as equal.
        if (!Intrinsics.areEqual(this.productDetails, o.productDetails)) return false;
        if (!Intrinsics.areEqual(this.offerToken, o.offerToken)) return false;
        if (!Intrinsics.areEqual(this.period, o.period)) return false;
        if (!Intrinsics.areEqual(this.price, o.price)) return false;
        return this.rawPrice == o.rawPrice;
    }

    @Override
    public int hashCode() {
        int result = productDetails.hashCode() * 31;
        result = Hashes.combine(offerToken, result, 31);
        result = Hashes.combine(period, result, 31);
        result = Hashes.combine(price, result, 31);
        long l = rawPrice;
        // Folds the 64-bit rawPrice into 32 bits by XORing its high and low halves, as
        // Long.hashCode does.
        result = result + (int) (l ^ (l >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // The builder holds the labelled fields up to "rawPrice="; the raw price and closing
        // parenthesis go to DataClassStrings.finish.
        return DataClassStrings.finish(
            new StringBuilder("SubsIap(productDetails=").append(productDetails)
                .append(", offerToken=").append(offerToken)
                .append(", period=").append(period)
                .append(", price=").append(price)
                .append(", rawPrice="), rawPrice, ")");
    }

}
