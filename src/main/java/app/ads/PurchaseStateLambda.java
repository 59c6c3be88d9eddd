/*
 * A three-argument Kotlin lambda with two uses picked by type. Type 0 takes the subscription list,
 * the in-app list and an error flag. It rewrites the stored subscribed and pro flags from
 * purchases that are not pending, runs BillingManager.proUpdater and reports both results to a
 * Function2; on error it reports the stored flags instead. Any other type hides a view and, when
 * the third argument is false, saves SHOW_REVIEW_BUTTON as false.
 */
package app.ads;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.android.billingclient.api.Purchase;

import java.util.Iterator;
import java.util.List;

import app.storage.FileUtils;
import app.ads.interstitial.InterstitialAds;
import app.util.AppUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class PurchaseStateLambda extends Lambda implements Function3 {
    public final int type;
    /**
     * For type 0, a Function2 taking the subscribed and purchased results; for other types, the
     * Activity whose ad preferences are written.
     */
    public final Object first;
    /**
     * For type 0, the Application whose preferences hold the flags; for other types, the View to
     * hide.
     */
    public final Object second;

    public PurchaseStateLambda(Object first, int type, Object second) {
        super(3);
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        int type = this.type;
        Object secondValue = this.second;
        Unit unit = Unit.INSTANCE;
        Object firstValue = this.first;
        switch (type) {
            case 0:
                List list = (List) p1;
                List list2 = (List) p2;
                // When the third argument is true (a query failed), no flag is written and the
                // stored flags are reported.
                if (((Boolean) p3).booleanValue()) {
                    // Nothing is written on this path and proUpdater is not run.
                    Function2 function2 = (Function2) firstValue;
                    Application application = (Application) secondValue;
                    Intrinsics.checkNotNullParameter(application, "<this>");
                    // Both flags default to false when they were never stored.
                    boolean storedSubscribed = AppUtils.getAppPreferences(application).getBoolean("IS_SUBSCRIBED_SP", false);
                    boolean storedPro = AppUtils.getAppPreferences(application).getBoolean("IS_PRO", false);
                    function2.invoke(storedSubscribed, storedPro);
                    break;
                } else {
                    boolean isPurchased = false;
                    boolean found = true;
                    boolean isSubscribed;
                    // The first purchase not in PENDING state sets subscribed to true and ends the
                    // loop; a list of only pending purchases, like an empty one, writes false.
                    // Example: [PENDING, PURCHASED] skips the first purchase and marks subscribed.
                    if (list != null) {
                        Iterator it = list.iterator();
                        while (true) {
                            if (it.hasNext()) {
                                Purchase purchase = (Purchase) it.next();
                                if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                                    continue;
                                }
                                FileUtils.requireNonNull("isSubscribed = true " + purchase);
                                AppUtils.setSubscribedFlag((Application) secondValue, true);
                                isSubscribed = true;
                            } else {
                                isSubscribed = false;
                            }
                            if (!isSubscribed) {
                                AppUtils.setSubscribedFlag((Application) secondValue, false);
                            }
                            break;
                        }
                    } else {
                        AppUtils.setSubscribedFlag((Application) secondValue, false);
                        isSubscribed = false;
                    }
                    // found starts true and stays true only if the loop breaks on a non-pending
                    // purchase; running out of purchases sets it false, and isPurchased takes its
                    // final value.
                    if (list2 != null) {
                        Iterator it2 = list2.iterator();
                        while (true) {
                            if (!it2.hasNext()) {
                                found = false;
                                break;
                            }
                            Purchase purchase2 = (Purchase) it2.next();
                            if (purchase2.getPurchaseState() != Purchase.PurchaseState.PENDING) {
                                FileUtils.requireNonNull("isPurchased = true " + purchase2);
                                AppUtils.setProFlag((Application) secondValue, true);
                                break;
                            }
                        }
                        if (!found) {
                            AppUtils.setProFlag((Application) secondValue, false);
                        }
                        isPurchased = found;
                    } else {
                        // A null in-app list clears the pro flag and leaves isPurchased false.
                        AppUtils.setProFlag((Application) secondValue, false);
                    }
                    // The flags are written: the purchase sheet shows its pro or free panel.
                    if (BillingManager.proUpdater != null) {
                        BillingManager.proUpdater.run();
                    }
                    ((Function2) firstValue).invoke(Boolean.valueOf(isSubscribed), Boolean.valueOf(isPurchased));
                    break;
                }
            default:
                Object constants = p1;
                ((Number) p2).floatValue();
                // llReview is hidden whatever p3 is, but SHOW_REVIEW_BUTTON is written false only
                // when p3 is false, so only then does a later DialogButtonListener click keep
                // btnReview hidden.
                if (!((Boolean) p3).booleanValue()) {
                    Activity activity = (Activity) firstValue;
                    Intrinsics.checkNotNullParameter(activity, "<this>");
                    InterstitialAds.getAdPreferences(activity).edit().putBoolean("SHOW_REVIEW_BUTTON", false).apply();
                }
                View llReview = (View) secondValue;
                Intrinsics.checkNotNullExpressionValue(llReview, "$it");
                FileUtils.hideView(llReview);
                break;
        }
        return unit;
    }
}
