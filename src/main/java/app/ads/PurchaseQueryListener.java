/*
 * Stores the result of one Play Billing purchase query in shared Ref holders and then calls
 * handleResults; type 0 handles subscriptions and any other type handles in-app purchases. A
 * failed query sets isError and stores null. A successful but empty query also stores null, so
 * later code sees "no purchases" the same way in both cases.
 */
package app.ads;

import java.util.List;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.Ref.BooleanRef;

public final class PurchaseQueryListener implements PurchasesResponseListener {
    public final int type;
    public final ObjectRef subsResult;
    public final BooleanRef isError;
    public final BooleanRef finished;
    public final Function0 handleResults;

    /**
     * handleResults is a DeferredUpdate kept as a Function0; it is called once per response, after
     * the result and finished flag are written.
     */
    public PurchaseQueryListener(ObjectRef subsResult, BooleanRef isError, BooleanRef finished, DeferredUpdate handleResults, int type) {
        this.type = type;
        this.subsResult = subsResult;
        this.isError = isError;
        this.finished = finished;
        this.handleResults = handleResults;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List purchases) {
        int type = this.type;
        Function0 handleResults = this.handleResults;
        BooleanRef finished = this.finished;
        BooleanRef isError = this.isError;
        ObjectRef subsResult = this.subsResult;
        switch (type) {
            case 0:
                Intrinsics.checkNotNullParameter(subsResult, "$subsResult");
                Intrinsics.checkNotNullParameter(isError, "$isError");
                Intrinsics.checkNotNullParameter(finished, "$subsFinished");
                Intrinsics.checkNotNullParameter(handleResults, "$handleResults");
                Intrinsics.checkNotNullParameter(billingResult, "billingResult1");
                Intrinsics.checkNotNullParameter(purchases, "list");
                // Response code 0 is BillingResponseCode.OK.
                if (billingResult.getResponseCode() == 0) {
                    if (purchases.isEmpty()) {
                        purchases = null;
                    }
                } else {
                    // This listener never resets isError, so once any query sharing it fails, it
                    // stays true.
                    isError.element = true;
                    purchases = null;
                }
                subsResult.element = (List) purchases;
                // finished is set before handleResults runs, so the handler can tell whether this
                // query is done; with two queries, the first call sees only one finished flag set.
                finished.element = true;
                handleResults.invoke();
                break;
            default:
                Intrinsics.checkNotNullParameter(subsResult, "$inAppResult");
                Intrinsics.checkNotNullParameter(isError, "$isError");
                Intrinsics.checkNotNullParameter(finished, "$inAppFinished");
                Intrinsics.checkNotNullParameter(handleResults, "$handleResults");
                Intrinsics.checkNotNullParameter(billingResult, "billingResult2");
                Intrinsics.checkNotNullParameter(purchases, "list");
                if (billingResult.getResponseCode() == 0) {
                    if (purchases.isEmpty()) {
                        purchases = null;
                    }
                } else {
                    isError.element = true;
                    purchases = null;
                }
                subsResult.element = (List) purchases;
                finished.element = true;
                handleResults.invoke();
                break;
        }
    }
}
