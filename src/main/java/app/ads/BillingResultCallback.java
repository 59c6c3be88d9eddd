/*
 * Connection-setup listener that runs the queued billing task once setup finishes.
 */
package app.ads;

import app.selection.TaskRunner;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

import kotlin.jvm.internal.Intrinsics;

public final class BillingResultCallback implements BillingClientStateListener {
    public final Runnable onComplete;

    public BillingResultCallback(TaskRunner taskRunner) {
        this.onComplete = taskRunner;
    }

    /**
     * The task runs whatever the response code, so work queued by connectThen goes ahead even when
     * setup did not return OK (0).
     */
    public final void onBillingSetupFinished(BillingResult billingResult) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        if (billingResult.getResponseCode() == 0) {
            this.onComplete.run();
        } else {
            this.onComplete.run();
        }
    }

    /** A lost connection is set up again by the next connectThen. */
    @Override
    public final void onBillingServiceDisconnected() {
    }
}
