// Play Billing library code that was inlined into BillingManager: the body of
// BillingClient.startConnection (connectThen), the ProductDetailsParams / BillingFlowParams
// builders (launchPurchase) and the QueryProductDetailsParams builders (queryProductDetails).
// BillingManager calls the public Billing 7.1.1 API instead. Moved here verbatim; nothing builds it
// (pom exclusion list, README).
package app.ads;

final class BillingManagerLibraryCases {
    static void inlinedLibraryCode() {
            // When a() returns true, the method logs that the connection is valid, passes event 6
            // to the f.F logger and answers resultCallback at once with w2.u_2.i, so nothing is
            // bound a second time.
            boolean connected = connectingClient.a();
            if (connected) {
                com.google.android.gms.internal.play_billing.p_2.d("BillingClient", "Service connection is valid. No need to re-initialize.");
                connectingClient.f.F(com.bumptech.glide.d_2.O(6));
                resultCallback.onBillingResult(w2.u_2.i);
                return;
            }
            // The int field a is compared with 1 and 3 here. It is set to 1 just before binding
            // and back to 0 when binding fails, so each early exit below depends on the value left
            // by an earlier call.
            int state = connectingClient.a;
            // The value starts at 1 and is replaced only by the failing branch that is reached. 41
            // means no service matched, 40 means the match was not in com.android.vending or had
            // no name, and 39 means bindService returned false. If a service matched but its
            // serviceInfo is null, the value stays 1.
            int responseCode = 1;
            // A call made while the value is 1, for example a second connect during a bind, logs
            // the warning and gets w2.u_2.d. It is recorded with code 37.
            if (state == 1) {
                com.google.android.gms.internal.play_billing.p_2.e("BillingClient", "Client is already in the process of connecting to billing service.");
                l4_2 logger = connectingClient.f;
                w2.g_2 result = w2.u_2.d;
                logger.E(com.bumptech.glide.d_2.N(37, 6, result));
                resultCallback.onBillingResult(result);
                return;
            }
            // The value 3 gets w2.u_2.j and code 38. The message tells the caller to build a new
            // instance rather than retry this one.
            if (state == 3) {
                com.google.android.gms.internal.play_billing.p_2.e("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
                l4_2 logger = connectingClient.f;
                w2.g_2 result = w2.u_2.j;
                logger.E(com.bumptech.glide.d_2.N(38, 6, result));
                resultCallback.onBillingResult(result);
                return;
            }
            // The value is set to 1 before the bind starts, so a second call made before the bind
            // finishes takes the branch for value 1.
            connectingClient.a = 1;
            com.google.android.gms.internal.play_billing.p_2.d("BillingClient", "Starting in-app billing setup.");
            // The same w2.t_2 object, built from the client and resultCallback, is the
            // ServiceConnection handed to bindService below.
            connectingClient.h = new w2.t_2(connectingClient, resultCallback);
            Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            intent.setPackage("com.android.vending");
            // Flags 0 queries every service that answers the BIND action inside the Play Store
            // package. Only the first result is used.
            List<ResolveInfo> services = connectingClient.e.getPackageManager().queryIntentServices(intent, 0);
            if (services != null && !services.isEmpty()) {
                ServiceInfo serviceInfo = services.get(0).serviceInfo;
                if (serviceInfo != null) {
                    String packageName = serviceInfo.packageName;
                    String serviceName = serviceInfo.name;
                    if ("com.android.vending".equals(packageName) && serviceName != null) {
                        ComponentName componentName = new ComponentName(packageName, serviceName);
                        // The copy gets an explicit component because bindService requires an
                        // explicit intent. The extra passes field b under
                        // playBillingLibraryVersion.
                        Intent bindIntent = new Intent(intent);
                        bindIntent.setComponent(componentName);
                        bindIntent.putExtra("playBillingLibraryVersion", connectingClient.b);
                        // Flag 1 is Context.BIND_AUTO_CREATE. On success the method returns
                        // without answering resultCallback, which is left to the connection
                        // object.
                        if (connectingClient.e.bindService(bindIntent, connectingClient.h, 1)) {
                            com.google.android.gms.internal.play_billing.p_2.d("BillingClient", "Service was bonded successfully.");
                            return;
                        }
                        com.google.android.gms.internal.play_billing.p_2.e("BillingClient", "Connection to Billing service is blocked.");
                        responseCode = 39;
                    } else {
                        com.google.android.gms.internal.play_billing.p_2.e("BillingClient", "The device doesn't have valid Play Store.");
                        responseCode = 40;
                    }
                }
            } else {
                responseCode = 41;
            }
            // Every failed path ends here. The value is reset to 0 so a later call may try again,
            // and the chosen code is logged with w2.u_2.c.
            connectingClient.a = 0;
            com.google.android.gms.internal.play_billing.p_2.d("BillingClient", "Billing service unavailable on device.");
            l4_2 logger = connectingClient.f;
            w2.g_2 unavailable = w2.u_2.c;
            logger.E(com.bumptech.glide.d_2.N(responseCode, 6, unavailable));
            resultCallback.onBillingResult(unavailable);
            // ProductDetailsParams needs both fields. b holds the details, and c takes
            // productDetails.a().c only when a() is non-null. Otherwise c stays null and the check
            // below throws.
            l4_2 paramsBuilder = new l4_2();
            paramsBuilder.b = productDetails;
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
            w2.c_2 flowBuilder = new w2.c_2();
            w2.e_2 updateParams = new w2.e_2();
            // The update parameters are fixed at 0, 0 and true before being attached as field o.
            updateParams.a = 0;
            updateParams.b = 0;
            updateParams.c = true;
            flowBuilder.o = updateParams;
            // The new ArrayList is a copy, so later changes to paramsList do not reach the
            // builder.
            flowBuilder.d = new ArrayList(paramsList);
        l4_2 paramsBuilder = new l4_2();
        paramsBuilder.b = productDetails;
        if (productDetails.a() != null) {
            productDetails.a().getClass();
            paramsBuilder.c = productDetails.a().c;
        }
        // Here the offerToken argument overwrites whatever came from productDetails.a(). A null
        // offerToken therefore throws, even when the details supplied a token.
        paramsBuilder.c = offerToken;
        if (((w2.l_2) paramsBuilder.b) == null) {
            throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
        }
        if (offerToken == null) {
            throw new NullPointerException("offerToken is required for constructing ProductDetailsParams.");
        }
        w2.c_2 flowBuilder = new w2.c_2();
        w2.e_2 updateParams = new w2.e_2();
        updateParams.a = 0;
        updateParams.b = 0;
        updateParams.c = true;
        flowBuilder.o = updateParams;
        flowBuilder.d = new ArrayList(paramsList);
        // The ids audio_remover_subscription (type subs) and audio_remover_purchased (type inapp)
        // are the same ones PurchaseUpdateListener looks for. Each product list goes to its own
        // n8.c_2 builder.
        b40 subsProduct = new b40();
        subsProduct.a = "audio_remover_subscription";
        subsProduct.b = "subs";
        n8.c_2 subsParamsBuilder = new n8.c_2((Object) null);
        subsParamsBuilder.w(subsProducts);
        b40 inappProduct = new b40();
        inappProduct.a = "audio_remover_purchased";
        inappProduct.b = "inapp";
        n8.c_2 inappParamsBuilder = new n8.c_2((Object) null);
        inappParamsBuilder.w(inappProducts);
    }
}
