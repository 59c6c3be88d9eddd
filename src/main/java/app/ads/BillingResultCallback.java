package app.ads;

import app.selection.TaskRunner;

/**
 * Adapts a billing setup result into running one task.
 */
public final class BillingResultCallback {
    public final Runnable onComplete;

    public BillingResultCallback(TaskRunner taskRunner) {
        this.onComplete = taskRunner;
    }

    public final void onBillingResult(w2.g_2 billingResult) {
        n6.n_2.k(billingResult, "billingResult");
        // The task runs whatever the response code is; 0 and non-zero take the same path.
        if (billingResult.b == 0) {
            this.onComplete.run();
        } else {
            this.onComplete.run();
        }
    }
}
