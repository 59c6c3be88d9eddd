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
import com.google.android.gms.internal.ads.b40;
import com.google.android.gms.internal.measurement.l4_2;

import java.util.ArrayList;
import java.util.List;

public final class BillingManager {

    /**
     * Single delegate for the position property; getPosition reads index 0.
     */
    public static final ta.f_2[] propertyDelegates = {new pa.j_2(pa.a_2.a, BillingManager.class, "position", "getPosition()I", 0)};

    public static final BillingManager INSTANCE = new BillingManager();

    public static final ArrayList pendingPurchases = new ArrayList();

    public static final PositionDelegate positionDelegate = new PositionDelegate(0);

    /**
     * Null until assigned elsewhere; every client call below checks for null first.
     */
    public static w2.b_2 billingClient;

    public static oa.p_2 onUpdate;

    /**
     * Billing setup is wrapped so that it runs only after connectThen has the client connected or
     * has finished trying.
     */
    public static void init(Application application, oa.p_2 callback) {
        BillingSetupAction runnable = new BillingSetupAction(callback, 0, application);
        connectThen(new TaskRunner(runnable, 1));
    }

    /**
     * Runs the task right away if the client is ready. Otherwise it starts a connection and runs
     * the task from the result callback. With no client, the task is never run.
     */
    public static void connectThen(TaskRunner taskRunner) {
        w2.b_2 client = billingClient;
        if (client != null) {
            boolean ready = client.a();
            if (ready) {
                taskRunner.run();
                return;
            }
            w2.b_2 connectingClient = billingClient;
            n6.n_2.h(connectingClient);
            BillingResultCallback resultCallback = new BillingResultCallback(taskRunner);
            // connection setup of the billing client, reporting the outcome to resultCallback
            boolean connected = connectingClient.a();
            if (connected) {
                com.google.android.gms.internal.play_billing.p_2.d("BillingClient", "Service connection is valid. No need to re-initialize.");
                connectingClient.f.F(com.bumptech.glide.d_2.O(6));
                resultCallback.onBillingResult(w2.u_2.i);
                return;
            }
            // Connection states used here: 0 = disconnected, 1 = connecting, 3 = closed.
            int state = connectingClient.a;
            int responseCode = 1;
            // A connection is already under way, so no second bind is started; the callback is
            // still invoked so the task runs.
            if (state == 1) {
                com.google.android.gms.internal.play_billing.p_2.e("BillingClient", "Client is already in the process of connecting to billing service.");
                l4_2 logger = connectingClient.f;
                w2.g_2 result = w2.u_2.d;
                logger.E(com.bumptech.glide.d_2.N(37, 6, result));
                resultCallback.onBillingResult(result);
                return;
            }
            // A closed client cannot reconnect; the task still runs through the callback.
            if (state == 3) {
                com.google.android.gms.internal.play_billing.p_2.e("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
                l4_2 logger = connectingClient.f;
                w2.g_2 result = w2.u_2.j;
                logger.E(com.bumptech.glide.d_2.N(38, 6, result));
                resultCallback.onBillingResult(result);
                return;
            }
            // Marked connecting before binding so that a concurrent call takes the state == 1
            // branch.
            connectingClient.a = 1;
            com.google.android.gms.internal.play_billing.p_2.d("BillingClient", "Starting in-app billing setup.");
            connectingClient.h = new w2.t_2(connectingClient, resultCallback);
            Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            intent.setPackage("com.android.vending");
            // Only the first resolved service is considered.
            List<ResolveInfo> services = connectingClient.e.getPackageManager().queryIntentServices(intent, 0);
            if (services != null && !services.isEmpty()) {
                ServiceInfo serviceInfo = services.get(0).serviceInfo;
                if (serviceInfo != null) {
                    String packageName = serviceInfo.packageName;
                    String serviceName = serviceInfo.name;
                    // The service is accepted only from the com.android.vending package and only
                    // with a named class.
                    if ("com.android.vending".equals(packageName) && serviceName != null) {
                        ComponentName componentName = new ComponentName(packageName, serviceName);
                        Intent bindIntent = new Intent(intent);
                        bindIntent.setComponent(componentName);
                        bindIntent.putExtra("playBillingLibraryVersion", connectingClient.b);
                        // When binding succeeds, the result comes later through
                        // connectingClient.h, not here.
                        if (connectingClient.e.bindService(bindIntent, connectingClient.h, 1)) {
                            com.google.android.gms.internal.play_billing.p_2.d("BillingClient", "Service was bonded successfully.");
                            return;
                        }
                        com.google.android.gms.internal.play_billing.p_2.e("BillingClient", "Connection to Billing service is blocked.");
                        // Codes 39, 40 and 41 tag which bind step failed in the logged result. The
                        // callback always gets the same unavailable result.
                        responseCode = 39;
                    } else {
                        com.google.android.gms.internal.play_billing.p_2.e("BillingClient", "The device doesn't have valid Play Store.");
                        responseCode = 40;
                    }
                }
            } else {
                responseCode = 41;
            }
            // Reset to disconnected so that a later connectThen can retry.
            connectingClient.a = 0;
            com.google.android.gms.internal.play_billing.p_2.d("BillingClient", "Billing service unavailable on device.");
            l4_2 logger = connectingClient.f;
            w2.g_2 unavailable = w2.u_2.c;
            logger.E(com.bumptech.glide.d_2.N(responseCode, 6, unavailable));
            resultCallback.onBillingResult(unavailable);
        }
    }

    /**
     * Starts a purchase flow for one product. Lifetime products use the offer token from
     * productDetails.a(); others use subsIap.offerToken.
     */
    public static void launchPurchase(Activity activity, SubsIap subsIap) {
        n6.n_2.k(subsIap, "subsIap");
        w2.l_2 productDetails = subsIap.productDetails;
        if (n6.n_2.b(subsIap.period, "Lifetime")) {
            ArrayList paramsList = new ArrayList();
            l4_2 paramsBuilder = new l4_2();
            paramsBuilder.b = productDetails;
            // With no offer from a(), the token stays null and the check below throws.
            if (productDetails.a() != null) {
                productDetails.a().getClass();
                paramsBuilder.c = productDetails.a().c;
            }
            if (((w2.l_2) paramsBuilder.b) == null) {
                throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
            }
            if (((String) paramsBuilder.c) == null) {
                throw new NullPointerException("offerToken is required for constructing ProductDetailsParams.");
            }
            paramsList.add(new w2.d_2(paramsBuilder));
            w2.c_2 flowBuilder = new w2.c_2();
            w2.e_2 updateParams = new w2.e_2();
            updateParams.a = 0;
            updateParams.b = 0;
            // The same update parameters are set on both paths: 0, 0, true.
            updateParams.c = true;
            flowBuilder.o = updateParams;
            flowBuilder.d = new ArrayList(paramsList);
            w2.f_2 flowParams = flowBuilder.a();
            w2.b_2 client = billingClient;
            // With no client the flow is skipped silently and no error is reported.
            if (client != null) {
                client.b(activity, flowParams);
                return;
            }
            return;
        }
        ArrayList offers = productDetails.h;
        ArrayList paramsList = new ArrayList();
        l4_2 paramsBuilder = new l4_2();
        paramsBuilder.b = productDetails;
        if (productDetails.a() != null) {
            productDetails.a().getClass();
            paramsBuilder.c = productDetails.a().c;
        }
        String offerToken = subsIap.offerToken;
        // Overwrites any token taken from productDetails.a(), so a null subsIap.offerToken throws
        // even when a() had one.
        paramsBuilder.c = offerToken;
        if (((w2.l_2) paramsBuilder.b) == null) {
            throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
        }
        if (offerToken == null) {
            throw new NullPointerException("offerToken is required for constructing ProductDetailsParams.");
        }
        paramsList.add(new w2.d_2(paramsBuilder));
        w2.c_2 flowBuilder = new w2.c_2();
        w2.e_2 updateParams = new w2.e_2();
        updateParams.a = 0;
        updateParams.b = 0;
        updateParams.c = true;
        flowBuilder.o = updateParams;
        flowBuilder.d = new ArrayList(paramsList);
        w2.f_2 flowParams = flowBuilder.a();
        w2.b_2 client = billingClient;
        if (client != null) {
            client.b(activity, flowParams);
        }
    }

    /**
     * Clears pending purchases, then queries the subscription and the one-time product at the same
     * time. The two shared flags let the listener that completes second see that both are done.
     */
    public static void queryProductDetails(BillingManager billingManager) {
        ArrayList paths = FileUtils.externalSdPaths;
        // Cleared before the queries start so that results are not appended to stale entries.
        pendingPurchases.clear();
        pa.o_2 firstDone = new pa.o_2();
        pa.o_2 secondDone = new pa.o_2();
        ArrayList subsProducts = new ArrayList();
        b40 subsProduct = new b40();
        subsProduct.a = "audio_remover_subscription";
        subsProduct.b = "subs";
        subsProducts.add(subsProduct.a());
        n8.c_2 subsParamsBuilder = new n8.c_2((Object) null);
        subsParamsBuilder.w(subsProducts);
        w2.p_2 subsParams = new w2.p_2(subsParamsBuilder);
        w2.b_2 client = billingClient;
        if (client != null) {
            client.c(subsParams, new ProductDetailsListener(firstDone, secondDone, 0));
        }
        ArrayList inappProducts = new ArrayList();
        b40 inappProduct = new b40();
        inappProduct.a = "audio_remover_purchased";
        inappProduct.b = "inapp";
        inappProducts.add(inappProduct.a());
        n8.c_2 inappParamsBuilder = new n8.c_2((Object) null);
        inappParamsBuilder.w(inappProducts);
        w2.p_2 inappParams = new w2.p_2(inappParamsBuilder);
        w2.b_2 client2 = billingClient;
        if (client2 != null) {
            // Flags are passed in swapped order so that each listener sets its own flag and checks
            // the other's.
            client2.c(inappParams, new ProductDetailsListener(secondDone, firstDone, 1));
        }
    }

    public final int getPosition() {
        ta.f_2 property = propertyDelegates[0];
        return ((Number) positionDelegate.a(this, property)).intValue();
    }
}
