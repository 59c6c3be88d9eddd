package com.applovin.impl.a.a;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.MediaController;

import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.google.android.gms.internal.ads.g6_2;
import com.google.android.gms.internal.ads.ow;
import com.google.android.gms.internal.ads.z40;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.datepicker.l_2;
import com.qualedex.video.audio.remover.MainActivity;
import com.qualedex.video.audio.remover.PlayVideoActivity;

import anchor.ViewAnchor;

import compat.InsetsControllerApi23;
import compat.InsetsControllerApi26;
import compat.InsetsControllerApi30;
import compat.InsetsControllerLegacy;
import compat.WindowSetupApi30;
import compat.WindowSetupLegacy;

import app.convert.ProcessingFragment;
import app.convert.VideoAction;

import fragment.FragmentCoordinator;
import fragment.LaunchRequest;

import insets.InsetsControllerBase;

import intrinsics.Checks;

import logging.ErrorLogger;

import mode.SelectionMode;

import picker.DirectoryPicker;

import selection.SelectableListAdapter;
import app.selection.SelectionAdapter;
import app.selection.TaskRunner;

import settings.SettingsFragment;

import sheet.BottomSheetFragment;

import app.storage.FileUtils;

import app.util.AppUtils;
import util.PasswordFieldHelper;
import util.SdkDialogHelper;
import util.ViewUpdater;

import java.util.ArrayList;
import java.util.List;

/**
 * One click listener shared by many screens: the int picks the handler and the object is cast to
 * the type that handler expects, so a mismatched pair fails with ClassCastException on click, not
 * at construction.
 */
public final class c_2 implements View.OnClickListener {

    public final int a;
    public final Object b;

    /**
     * The target is stored untyped; callers must pass the type matching the chosen index, and any
     * index above 13 falls to the bottom sheet branch.
     */
    public c_2(Object target, int type) {
        this.a = type;
        this.b = target;
    }

    // Routes the click to the handler selected by the index given at construction.
    @Override
    public final void onClick(View p1) {
        switch (a) {
            case 0: {
                a_2.e((a_2) b, p1);
                break;
            }
            case 1: {
                com.applovin.impl.a.a.b.a.c_2.a((com.applovin.impl.a.a.b.a.c_2) b, p1);
                break;
            }
            case 2: {
                MaxNativeAdView.b((MaxNativeAd) b, p1);
                break;
            }
            case 3: {
                l_2 action = (l_2) b;
                int i = l_2.c1;
                action.a0();
                // This branch always throws after calling a0, so it never returns to the switch.
                throw null;
            }
            case 4: {
                SdkDialogHelper sdkDialogHelper = (SdkDialogHelper) b;
                EditText editText = sdkDialogHelper.editText;
                // With no field attached the click does nothing, and the cleared callback is
                // skipped as well.
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) text.clear();
                    sdkDialogHelper.onTextCleared();
                }
                break;
            }
            case 5: {
                ViewUpdater action = (ViewUpdater) b;
                action.refresh();
                break;
            }
            case 6: {
                PasswordFieldHelper passworldFieldHelper = (PasswordFieldHelper) b;

                if (passworldFieldHelper.textField != null) {
                    // The cursor end is read before the transformation changes, because swapping
                    // the transformation method resets the selection; restoring it keeps the caret
                    // where the user left it.
                    int cursorPosition = passworldFieldHelper.textField.getSelectionEnd();
                    // Toggles between masked and plain text: a password transformation is removed,
                    // anything else, including none, becomes masked.
                    if (passworldFieldHelper.textField != null && passworldFieldHelper.textField.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        passworldFieldHelper.textField.setTransformationMethod(null);
                    } else {
                        passworldFieldHelper.textField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    // getSelectionEnd returns -1 when there is no selection, so restoring is
                    // skipped in that case.
                    if (cursorPosition >= 0) {
                        passworldFieldHelper.textField.setSelection(cursorPosition);
                    }
                    passworldFieldHelper.refresh();
                }
                break;
            }
            case 7: {
                MainActivity activity = (MainActivity) b;
                int i = MainActivity.STATE;
                Checks.checkNotNullParameter(activity, "this$0");
                // Exactly one of the pro and free panels is shown and the other is made invisible,
                // not gone, so the layout keeps its space.
                if (AppUtils.isAllowed(activity)) {
                    z40 activityMainBinding = activity.binding;
                    if (activityMainBinding == null) {
                        // throwNotInitialized always throws; the following throw null only
                        // satisfies the compiler's flow check.
                        Checks.throwNotInitialized("binding");
                        throw null;
                    }
                    LinearLayout llPro = (LinearLayout) ((ow) activityMainBinding.j).g;
                    Checks.checkNotNullExpressionValue(llPro, "llPro");
                    FileUtils.showView(llPro);
                    z40 activityMainBinding2 = activity.binding;
                    if (activityMainBinding2 == null) {
                        Checks.throwNotInitialized("binding");
                        throw null;
                    }
                    LinearLayout llFree = (LinearLayout) ((ow) activityMainBinding2.j).f;
                    Checks.checkNotNullExpressionValue(llFree, "llFree");
                    llFree.setVisibility(View.INVISIBLE);
                } else {
                    z40 activityMainBinding = activity.binding;
                    if (activityMainBinding == null) {
                        Checks.throwNotInitialized("binding");
                        throw null;
                    }
                    LinearLayout llPro = (LinearLayout) ((ow) activityMainBinding.j).g;
                    Checks.checkNotNullExpressionValue(llPro, "llPro");
                    ArrayList arrayList = FileUtils.externalSdPaths;
                    llPro.setVisibility(View.INVISIBLE);
                    z40 activityMainBinding2 = activity.binding;
                    if (activityMainBinding2 == null) {
                        Checks.throwNotInitialized("binding");
                        throw null;
                    }
                    LinearLayout llFree = (LinearLayout) ((ow) activityMainBinding2.j).f;
                    Checks.checkNotNullExpressionValue(llFree, "llFree");
                    FileUtils.showView(llFree);
                }
                g6_2 purchaseManager = activity.purchaseManager;
                if (purchaseManager == null) {
                    Checks.throwNotInitialized("purchaseManager");
                    throw null;
                }
                // Posted to the main looper so the purchase task runs after this click returns,
                // not inside it.
                new Handler(Looper.getMainLooper()).post(new TaskRunner(purchaseManager, 3));
                break;
            }
            case 8: {
                SettingsFragment action = (SettingsFragment) b;
                int i = SettingsFragment.REQUEST_CODE;
                Checks.checkNotNullParameter(action, "this$0");
                Intent intent = new Intent();
                // Opens the system details page for this app's own package, so the user can grant
                // permissions there.
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri fromParts = Uri.fromParts("package", action.getOwnerContext().getPackageName(), null);
                intent.setData(fromParts);
                // 268435456 is FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(268435456);
                action.launchIntent(intent);
            }
            break;
            case 9: {
                PlayVideoActivity action = (PlayVideoActivity) b;
                int i = PlayVideoActivity.FLAGS;
                Checks.checkNotNullParameter(action, "this$0");
                MediaController mediaController = action.mediaController;
                if (mediaController == null) {
                    Checks.throwNotInitialized("mediaController");
                    throw null;
                }
                // Tapping toggles: a visible controller is hidden together with the system bars;
                // otherwise the controller and top bar are shown and the bars are hidden again.
                if (mediaController.isShowing()) {
                    try {
                        MediaController controller = action.mediaController;
                        if (controller == null) {
                            Checks.throwNotInitialized("mediaController");
                            throw null;
                        }
                        controller.hide();
                    } catch (Exception ignore) {
                    }
                    action.hideSystemUi();
                } else {
                    try {
                        MediaController controller = action.mediaController;
                        if (controller == null) {
                            Checks.throwNotInitialized("mediaController");
                            throw null;
                        }
                        // show(0) keeps the controller visible with no timeout until it is hidden
                        // explicitly.
                        controller.show(0);
                    } catch (Exception e2) {
                        ArrayList arrayList = FileUtils.externalSdPaths;
                        ErrorLogger.getInstance().record(e2);
                    }

                    com.bumptech.glide.c_2 topBar = action.getTopBar();
                    if (topBar != null) topBar.Z();

                    // Hide the system bars; fall back to the legacy immersive flags on failure.
                    try {
                        Window window = action.getWindow();
                        // API 30 and above use the window insets controller; older levels use the
                        // legacy window setup.
                        if (Build.VERSION.SDK_INT >= 30) {
                            WindowSetupApi30.configure(window, true);
                        } else {
                            WindowSetupLegacy.configure(window, true);
                        }
                        Window window2 = action.getWindow();
                        View decorView = action.getWindow().getDecorView();
                        ViewAnchor decorAnchor = new ViewAnchor(decorView, 10);
                        int i2 = Build.VERSION.SDK_INT;
                        InsetsControllerBase decorController;
                        // The insets helper is chosen by API level: 30 and above use the platform
                        // insets controller, 26 and 23 have their own variants, and anything older
                        // uses the legacy one.
                        if (i2 >= 30) {
                            InsetsControllerApi30 api30Controller = new InsetsControllerApi30(window2.getInsetsController(), decorAnchor);
                            decorController = api30Controller;
                            api30Controller.window = window2;
                        } else {
                            decorController = (i2 >= 26) ? new InsetsControllerApi26(window2, decorAnchor) : (i2 >= 23) ? new InsetsControllerApi23(window2, decorAnchor) : new InsetsControllerLegacy(window2, decorAnchor);
                        }
                        // Light bars are set on the decor view, and then the bars are hidden
                        // through a second controller anchored on the content view.
                        decorController.setLightBars(true);
                        Window window3 = action.getWindow();
                        View findViewById = action.findViewById(android.R.id.content);
                        ViewAnchor contentAnchor = new ViewAnchor(findViewById, 10);
                        int i3 = Build.VERSION.SDK_INT;
                        InsetsControllerBase contentController;
                        if (i3 >= 30) {
                            InsetsControllerApi30 api30Controller = new InsetsControllerApi30(window3.getInsetsController(), contentAnchor);
                            contentController = api30Controller;
                            api30Controller.window = window3;
                        } else {
                            contentController = i3 >= 26 ? new InsetsControllerApi26(window3, contentAnchor) : i3 >= 23 ? new InsetsControllerApi23(window3, contentAnchor) : new InsetsControllerLegacy(window3, contentAnchor);
                        }

                        // Mask 3 covers both the status and navigation bars.
                        contentController.hide(3);
                    } catch (Exception e3) {
                        // 3846 is the legacy immersive-sticky set: layout stable, hide navigation,
                        // fullscreen, layout flags for both, and immersive sticky.
                        action.getWindow().getDecorView().setSystemUiVisibility(3846);
                    }
                }
                break;
            }
            case 10: {
                SelectionAdapter action = (SelectionAdapter) b;
                Checks.checkNotNullParameter(action, "this$0");
                List list = action.items;
                // When everything is already selected, the click ends selection mode instead of
                // clearing items one by one.
                if (list.size() == action.selectedItems.size()) {
                    SelectionMode selectionMode = action.selectionMode;
                    if (selectionMode != null) {
                        selectionMode.finish();
                    }
                } else if (action.selectedItems.size() < list.size()) {
                    int size = list.size();
                    for (int i4 = 0; i4 < size; i4++) {
                        // The third argument false defers per-item refresh; one refreshSelection
                        // call follows after the loop.
                        action.setSelected(i4, true, false);
                    }
                    // -1 clears the range anchor so a later range selection does not start from a
                    // stale position.
                    action.anchorPosition = -1;
                    action.refreshSelection();
                } else {
                    // Only reached when more items are selected than exist, for example after
                    // items were removed; everything is deselected without a refresh.
                    int size2 = list.size();
                    for (int i5 = 0; i5 < size2; i5++) {
                        action.setSelected(i5, false, false);
                    }
                }
                break;
            }
            case 11: {
                SelectableListAdapter action = (SelectableListAdapter) b;
                Checks.checkNotNullParameter(action, "this$0");
                // Toggles select-all: a full selection is cleared and anything less selects every
                // item.
                if (action.items.size() == action.selectedItems.size()) {
                    action.clearSelection();
                } else {
                    action.selectAll();
                }
                break;
            }
            case 12: {
                ProcessingFragment action = (ProcessingFragment) b;
                int i6 = ProcessingFragment.NONE;
                Checks.checkNotNullParameter(action, "this$0");
                Context context = action.getAttachedContext();
                VideoAction action2 = new VideoAction(action, 0);
                // Any stale callback is dropped first, so a result from an earlier request cannot
                // run this action.
                action.permissionCallback = null;
                // If access is already granted the action runs at once with true and no request is
                // made.
                if (FileUtils.hasPermission(2, context)) {
                    action2.invoke(Boolean.TRUE);
                } else {
                    // Ask for storage access; the callback runs once the result arrives.
                    action.permissionCallback = action2;
                    String[] strArr = {"android.permission.READ_EXTERNAL_STORAGE"};
                    // Requesting permissions needs an attached host, so a detached fragment fails
                    // here with IllegalStateException.
                    if (action.host == null) {
                        throw new IllegalStateException("Fragment " + action + " not attached to Activity");
                    }
                    FragmentCoordinator coordinator = action.getFragmentCoordinator();
                    // Without a registered launcher nothing is requested and the callback stays
                    // pending.
                    if (coordinator.permissionLauncher == null) {
                        coordinator.hostCallbacks.getClass();
                    } else {
                        // The request is queued with this fragment's key before launching, so the
                        // result can be routed back to this fragment in order.
                        coordinator.pendingLaunches.addLast(new LaunchRequest(action.instanceKey, 13));
                        coordinator.permissionLauncher.launch(strArr);
                    }
                }
                break;
            }
            case 13: {
                DirectoryPicker directoryPickerDialog = (DirectoryPicker) b;
                Checks.checkNotNullParameter(directoryPickerDialog, "this$0");
                // The dialog is dismissed before the callback, which always receives the internal
                // storage path.
                directoryPickerDialog.dialog.dismiss();
                String internalStoragePath = AppUtils.getInternalStoragePath(directoryPickerDialog.context);
                directoryPickerDialog.callback.invoke(internalStoragePath);
                break;
            }
            default: {
                BottomSheetFragment bottomSheetFragment = (BottomSheetFragment) b;
                Checks.checkNotNullParameter(bottomSheetFragment, "this$0");
                ((BottomSheetBehavior) bottomSheetFragment.behaviorRef.get()).E(4);
                break;
            }
        }
    }
}
