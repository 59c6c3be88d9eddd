package app.ads;

import java.util.List;

import billing.BillingOutcome;
import billing.PurchasesCallback;
import checks.Checks;
import functions.Function0;
import support.Result;
import support.ResultFlag;

/**
 * Stores the result of one purchase query into holders shared with a sibling query. Type 0 is
 * subscriptions; any other type is in-app. handleResults runs once per query, so it sees partial
 * state after the first one.
 */
public final class PurchaseQueryListener implements PurchasesCallback {
    public final int type;
    public final Result subsResult;
    public final ResultFlag isError;
    public final ResultFlag finished;
    public final Function0 handleResults;

    public PurchaseQueryListener(Result subsResult, ResultFlag isError, ResultFlag finished, DeferredUpdate handleResults, int type) {
        this.type = type;
        this.subsResult = subsResult;
        this.isError = isError;
        this.finished = finished;
        this.handleResults = handleResults;
    }

    @Override
    public final void handleQueryResult(BillingOutcome billingResult, List purchases) {
        int type = this.type;
        Function0 handleResults = this.handleResults;
        ResultFlag finished = this.finished;
        ResultFlag isError = this.isError;
        Result subsResult = this.subsResult;
        switch (type) {
            case 0:
                Checks.checkNotNullParameter(subsResult, "$subsResult");
                Checks.checkNotNullParameter(isError, "$isError");
                Checks.checkNotNullParameter(finished, "$subsFinished");
                Checks.checkNotNullParameter(handleResults, "$handleResults");
                Checks.checkNotNullParameter(billingResult, "billingResult1");
                Checks.checkNotNullParameter(purchases, "list");
                // Response code 0 counts as success. Any other code sets isError and stores null.
                if (billingResult.responseCode == 0) {
                    // An empty success result is stored as null, the same value as a failure. Only
                    // isError tells the two apart.
                    if (purchases.isEmpty()) {
                        purchases = null;
                    }
                } else {
                    isError.value = true;
                    purchases = null;
                }
                // The result is stored and finished is set before handleResults runs, so the
                // handler sees this query as done.
                subsResult.value = (List) purchases;
                finished.value = true;
                handleResults.invoke();
                break;
            default:
                Checks.checkNotNullParameter(subsResult, "$inAppResult");
                Checks.checkNotNullParameter(isError, "$isError");
                Checks.checkNotNullParameter(finished, "$inAppFinished");
                Checks.checkNotNullParameter(handleResults, "$handleResults");
                Checks.checkNotNullParameter(billingResult, "billingResult2");
                Checks.checkNotNullParameter(purchases, "list");
                if (billingResult.responseCode == 0) {
                    if (purchases.isEmpty()) {
                        purchases = null;
                    }
                } else {
                    // isError is shared between both queries, and nothing here resets it. One
                    // failed query keeps it true.
                    isError.value = true;
                    purchases = null;
                }
                subsResult.value = (List) purchases;
                finished.value = true;
                handleResults.invoke();
                break;
        }
    }
}
