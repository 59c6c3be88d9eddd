/*
 * Holds the app's single Play Billing client and the static state around it. init builds the
 * client once and queues a purchase-state task. connectThen runs work at once when the client is
 * ready and otherwise after a connection attempt. queryProductDetails reloads the subscription and
 * one-time products, and launchPurchase opens the purchase sheet for a chosen SubsIap. No billing
 * call is made until init has set billingClient.
 */
package app.ads;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import app.selection.TaskRunner;
import app.storage.FileUtils;
import app.subscription.SubsIap;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.BillingFlowParams;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.CallableReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference0Impl;
import kotlin.jvm.internal.Ref;
import kotlin.reflect.KProperty;

import java.util.ArrayList;
import java.util.List;

public final class BillingManager {

    /**
     * Kotlin property reference for position, handed to positionDelegate so that getPosition can
     * read the delegated value.
     */
    public static final KProperty[] propertyDelegates = {new PropertyReference0Impl(CallableReference.NO_RECEIVER, BillingManager.class, "position", "getPosition()I", 0)};

    public static final BillingManager INSTANCE = new BillingManager();

    /**
     * Emptied at the start of each queryProductDetails call; products refers to this same list.
     */
    public static final ArrayList pendingPurchases = new ArrayList();

    public static final PositionDelegate positionDelegate = new PositionDelegate(0);

    /**
     * Stays null until init runs and is not replaced by later init calls.
     */
    public static BillingClient billingClient;

    public static Function2 onUpdate;

    /** MainActivity's names: the purchase sheet's products (pendingPurchases) and its pro-panel updater. */
    public static final ArrayList products = pendingPurchases;

    public static Runnable proUpdater;

    public static int selectedIndex() {
        return INSTANCE.getPosition();
    }

    /**
     * Each call, including repeat calls, wraps the callback and application in a
     * PurchaseStateLambda and hands it to connectThen.
     */
    public static void init(Application application, Function2 callback) {
        // One client for the app; it reports purchases made in the billing flow to PurchaseUpdateListener.
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(application)
                    .setListener(new PurchaseUpdateListener(application))
                    .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                    .build();
        }
        PurchaseStateLambda runnable = new PurchaseStateLambda(callback, 0, application);
        connectThen(new TaskRunner(runnable, 1));
    }

    /**
     * With no client the task is dropped, not queued. When a connection is needed, the task runs
     * from BillingResultCallback, and the setup outcome does not gate it.
     */
    public static void connectThen(TaskRunner taskRunner) {
        BillingClient client = billingClient;
        if (client != null) {
            boolean ready = client.isReady();
            if (ready) {
                taskRunner.run();
                return;
            }
            BillingClient connectingClient = billingClient;
            Intrinsics.checkNotNull(connectingClient);
            BillingResultCallback resultCallback = new BillingResultCallback(taskRunner);
            // connection setup of the billing client, reporting the outcome to resultCallback
            connectingClient.startConnection(resultCallback);
        }
    }

    /**
     * Builds billing-flow params from subsIap.productDetails. A period equal to "Lifetime"
     * (case-sensitive) is sent as a one-time product without an offer token; any other period uses
     * offerToken to name one subscription offer.
     */
    public static void launchPurchase(Activity activity, SubsIap subsIap) {
        Intrinsics.checkNotNullParameter(subsIap, "subsIap");
        ProductDetails productDetails = subsIap.productDetails;
        if (Intrinsics.areEqual(subsIap.period, "Lifetime")) {
            ArrayList paramsList = new ArrayList();
            paramsList.add(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).build());
            BillingFlowParams flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(paramsList).build();
            BillingClient client = billingClient;
            if (client != null) {
                client.launchBillingFlow(activity, flowParams);
                return;
            }
            return;
        }
        List offers = productDetails.getSubscriptionOfferDetails();
        ArrayList paramsList = new ArrayList();
        String offerToken = subsIap.offerToken;
        // A subscription purchase needs the offer token to pick the base plan or offer; the
        // product details alone are not enough.
        paramsList.add(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).setOfferToken(offerToken).build());
        BillingFlowParams flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(paramsList).build();
        BillingClient client = billingClient;
        if (client != null) {
            client.launchBillingFlow(activity, flowParams);
        }
    }

    /**
     * Starts two asynchronous queries, one for the subscription product and one for the one-time
     * product. Clearing pendingPurchases first drops results from any earlier call.
     */
    public static void queryProductDetails(BillingManager billingManager) {
        ArrayList paths = FileUtils.externalSdPaths;
        pendingPurchases.clear();
        // Both listeners share the two flags in swapped order: the subscription listener gets
        // (firstDone, secondDone), the one-time listener (secondDone, firstDone).
        Ref.BooleanRef firstDone = new Ref.BooleanRef();
        Ref.BooleanRef secondDone = new Ref.BooleanRef();
        ArrayList subsProducts = new ArrayList();
        subsProducts.add(QueryProductDetailsParams.Product.newBuilder().setProductId("audio_remover_subscription").setProductType("subs").build());
        QueryProductDetailsParams subsParams = QueryProductDetailsParams.newBuilder().setProductList(subsProducts).build();
        BillingClient client = billingClient;
        if (client != null) {
            client.queryProductDetailsAsync(subsParams, new ProductDetailsListener(firstDone, secondDone, 0));
        }
        ArrayList inappProducts = new ArrayList();
        inappProducts.add(QueryProductDetailsParams.Product.newBuilder().setProductId("audio_remover_purchased").setProductType("inapp").build());
        QueryProductDetailsParams inappParams = QueryProductDetailsParams.newBuilder().setProductList(inappProducts).build();
        BillingClient client2 = billingClient;
        if (client2 != null) {
            client2.queryProductDetailsAsync(inappParams, new ProductDetailsListener(secondDone, firstDone, 1));
        }
    }

    /**
     * Reads the current position from positionDelegate, passing this instance and the property
     * reference, and unboxes it from Number.
     */
    public final int getPosition() {
        KProperty property = propertyDelegates[0];
        return ((Number) positionDelegate.a(this, property)).intValue();
    }
}
