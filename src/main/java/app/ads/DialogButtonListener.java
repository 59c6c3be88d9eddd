/*
 * Handles three dialog buttons held by DialogHolder, chosen by action, and each one first
 * dismisses the current dialog. Action 0 switches the MainActivity purchase panel between its pro
 * and free layouts and may expand its bottom sheet. Action 1 opens the UMP privacy options form
 * and reports the result through ConsentDismissListener. Any other action opens a second dialog
 * whose dismissal clears holder.dialog.
 */
package app.ads;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.internal.ads.g6_2;
import com.google.android.gms.internal.ads.ow;
import com.google.android.gms.internal.ads.pn0;
import com.google.android.gms.internal.ads.z40;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.ump.UserMessagingPlatform;
import com.qualedex.video.audio.remover.MainActivity;

import app.storage.FileUtils;
import app.ads.interstitial.InterstitialAds;
import app.ui.click.ClickDispatcher;
import app.datastore.DispatchLambda;
import app.util.AppUtils;
import kotlin.jvm.internal.Intrinsics;
import consent.ConsentHelperCompanion;
import androidx.appcompat.app.AlertDialog;
import dialogs.DialogHolder;

import java.util.ArrayList;

public final class DialogButtonListener implements View.OnClickListener {
    /**
     * Selects the branch of onClick: 0, 1 or any other value.
     */
    public final int action;
    public final DialogHolder holder;

    public DialogButtonListener(DialogHolder holder, int action) {
        this.action = action;
        this.holder = holder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(final View view) {
        switch (this.action) {
            case 0: {
                DialogHolder holder = this.holder;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                AlertDialog dialog = holder.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                // holder.callback must be a MainActivity on this path; any other type throws
                // ClassCastException.
                MainActivity mainActivity = (MainActivity) holder.callback;
                mainActivity.getClass();
                // When AppUtils.isAllowed is true, the pro panel is shown and the free panel is
                // made invisible; otherwise the reverse happens.
                if (AppUtils.isAllowed(mainActivity)) {
                    z40 binding = mainActivity.binding;
                    // An unset binding throws UninitializedPropertyAccessException rather than a
                    // NullPointerException, and the same check repeats before each read.
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    LinearLayout llPro = (LinearLayout) ((ow) binding.j).g;
                    Intrinsics.checkNotNullExpressionValue(llPro, "llPro");
                    FileUtils.showView(llPro);
                    z40 binding2 = mainActivity.binding;
                    if (binding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    View llFree = (LinearLayout) ((ow) binding2.j).f;
                    Intrinsics.checkNotNullExpressionValue(llFree, "llFree");
                    // Visibility 4 is View.INVISIBLE, so the free panel keeps its space in the
                    // layout.
                    llFree.setVisibility(4);
                } else {
                    z40 binding = mainActivity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    View llPro = (LinearLayout) ((ow) binding.j).g;
                    Intrinsics.checkNotNullExpressionValue(llPro, "llPro");
                    ArrayList arrayList = FileUtils.externalSdPaths;
                    llPro.setVisibility(4);
                    z40 binding2 = mainActivity.binding;
                    if (binding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    LinearLayout llFree = (LinearLayout) ((ow) binding2.j).f;
                    Intrinsics.checkNotNullExpressionValue(llFree, "llFree");
                    FileUtils.showView(llFree);
                }
                g6_2 purchaseManager = mainActivity.purchaseManager;
                if (purchaseManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("purchaseManager");
                    throw null;
                }
                // btnReview and the bottom sheet are touched only when f of purchaseManager.b() is
                // false; otherwise the click ends once the panels are set.
                if (!purchaseManager.b().f) {
                    z40 binding = mainActivity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Button btnReview = (Button) ((ow) binding.j).o;
                    // btnReview shows unless SHOW_REVIEW_BUTTON was saved as false, and it shows
                    // when no value is saved; PurchaseStateLambda's default branch is what writes
                    // it false.
                    boolean showReview = InterstitialAds.getAdPreferences(mainActivity).getBoolean("SHOW_REVIEW_BUTTON", true);
                    Intrinsics.checkNotNull(btnReview);
                    if (showReview) {
                        FileUtils.showView(btnReview);
                    } else {
                        FileUtils.hideView(btnReview);
                    }
                    g6_2 purchaseManager2 = mainActivity.purchaseManager;
                    // State 3 is BottomSheetBehavior.STATE_EXPANDED, so the sheet opens fully.
                    if (purchaseManager2 != null) {
                        ((BottomSheetBehavior) purchaseManager2.b().q.getValue()).setState(3);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("purchaseManager");
                        throw null;
                    }
                }
                return;
            }
            case 1: {
                final DialogHolder holder = this.holder;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                AlertDialog dialog = holder.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                // holder.activity is cast to Activity, which the UMP form needs in order to show
                // itself.
                final Activity activity = (Activity) holder.activity;
                ConsentHelperCompanion provider = ConsentHelper.consentProvider;
                provider.getInstance(activity);
                // The outcome text from ConsentDismissListener is passed to this DispatchLambda,
                // built with the activity and 5.
                DispatchLambda callback = new DispatchLambda(activity, 5);
                ConsentDismissListener consentDismissListener = new ConsentDismissListener(activity, callback);
                UserMessagingPlatform.showPrivacyOptionsForm(activity, consentDismissListener);
                return;
            }
            default: {
                final DialogHolder holder = this.holder;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                AlertDialog dialog = holder.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The view is inflated with a null root, so the layout's root layout params are
                // not applied.
                View dialogView = ((Activity) holder.activity).getLayoutInflater().inflate(2131558467, (ViewGroup) null);
                pn0 builder = new pn0((Activity) holder.activity);
                final AlertDialog newDialog = builder.l();
                newDialog.setView(dialogView);
                // Feature 1 is Window.FEATURE_NO_TITLE; it must be requested before show() is
                // called.
                newDialog.requestWindowFeature(1);
                // A tap outside does not close the dialog, but its button or the back key still
                // can.
                newDialog.setCanceledOnTouchOutside(false);
                newDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override // android.content.DialogInterface.OnDismissListener
                    public final void onDismiss(DialogInterface dialogInterface) {
                        // However this dialog is dismissed, holder.dialog ends as null.
                        DialogHolder dismissedHolder = holder;
                        Intrinsics.checkNotNullParameter(dismissedHolder, "this$0");
                        dismissedHolder.dialog = null;
                    }
                });
                // The button listener is attached after show(). The button is found in dialogView,
                // which exists since inflation, and ClickDispatcher receives the new dialog and
                // the holder.
                newDialog.show();
                ((Button) dialogView.findViewById(2131361980)).setOnClickListener(new ClickDispatcher(newDialog, 5, holder));
                return;
            }
        }
    }
}
