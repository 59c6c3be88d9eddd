/*
 * Dispatches one click to one of four handlers, picked by the type index fixed at construction,
 * with the target object cast to the class that handler expects. Case 7 shows either the llPro or
 * the llFree layout of a MainActivity, depending on AppUtils.isAllowed, and then posts work to the
 * main thread. Case 12 runs a ProcessingFragment action once storage read permission is in place.
 * Case 13 closes a PathRadioDialog and hands back the internal storage path. Every other index
 * collapses a SlideUpBuilder's bottom sheet.
 */
package app.ui.click;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.internal.ads.g6_2;
import com.google.android.gms.internal.ads.ow;
import com.google.android.gms.internal.ads.z40;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.qualedex.video.audio.remover.MainActivity;

import app.convert.ProcessingFragment;
import app.convert.VideoAction;

import kotlin.jvm.internal.Intrinsics;

import app.filepicker.PathRadioDialog;

import app.selection.TaskRunner;

import sheet.SlideUpBuilder;

import app.storage.FileUtils;

import app.util.AppUtils;

import java.util.ArrayList;

/**
 * One instance serves one handler; the target must be of the type its case casts to, or onClick
 * throws ClassCastException.
 */
public final class SharedClickListener implements View.OnClickListener {

    /**
     * Selects the switch case: 7, 12 and 13 have their own handlers, and any other value falls to
     * the default.
     */
    public final int a;
    public final Object b;

    public SharedClickListener(Object target, int type) {
        this.a = type;
        this.b = target;
    }

    // Routes the click to the handler selected by the index given at construction.
    @Override
    public final void onClick(View p1) {
        switch (a) {
            case 7: {
                MainActivity activity = (MainActivity) b;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The visible layout is swapped with INVISIBLE rather than GONE, so the hidden one
                // still holds its space in the layout.
                if (AppUtils.isAllowed(activity)) {
                    z40 activityMainBinding = activity.binding;
                    if (activityMainBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        // Unreachable, because the Kotlin helper always throws; it only ends the
                        // branch for Java's flow analysis.
                        throw null;
                    }
                    LinearLayout llPro = (LinearLayout) ((ow) activityMainBinding.j).g;
                    Intrinsics.checkNotNullExpressionValue(llPro, "llPro");
                    FileUtils.showView(llPro);
                    z40 activityMainBinding2 = activity.binding;
                    if (activityMainBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    LinearLayout llFree = (LinearLayout) ((ow) activityMainBinding2.j).f;
                    Intrinsics.checkNotNullExpressionValue(llFree, "llFree");
                    llFree.setVisibility(View.INVISIBLE);
                } else {
                    z40 activityMainBinding = activity.binding;
                    if (activityMainBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    LinearLayout llPro = (LinearLayout) ((ow) activityMainBinding.j).g;
                    Intrinsics.checkNotNullExpressionValue(llPro, "llPro");
                    ArrayList arrayList = FileUtils.externalSdPaths;
                    llPro.setVisibility(View.INVISIBLE);
                    z40 activityMainBinding2 = activity.binding;
                    if (activityMainBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    LinearLayout llFree = (LinearLayout) ((ow) activityMainBinding2.j).f;
                    Intrinsics.checkNotNullExpressionValue(llFree, "llFree");
                    FileUtils.showView(llFree);
                }
                g6_2 purchaseManager = activity.purchaseManager;
                if (purchaseManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("purchaseManager");
                    throw null;
                }
                // Posting to the main looper runs the task after this click has finished
                // dispatching, not inside it.
                new Handler(Looper.getMainLooper()).post(new TaskRunner(purchaseManager, 3));
                break;
            }
            case 12: {
                ProcessingFragment action = (ProcessingFragment) b;
                int i6 = ProcessingFragment.NONE;
                Intrinsics.checkNotNullParameter(action, "this$0");
                Context context = action.getAttachedContext();
                VideoAction action2 = new VideoAction(action, 0);
                // Clears any callback left by an earlier click, so a stale action cannot fire on a
                // later permission result.
                action.permissionCallback = null;
                if (FileUtils.hasPermission(2, context)) {
                    // With permission already granted, the action runs at once with TRUE and no
                    // request is made.
                    action2.invoke(Boolean.TRUE);
                } else {
                    // Ask for storage access; the callback runs once the result arrives.
                    action.permissionCallback = action2;
                    String[] strArr = {"android.permission.READ_EXTERNAL_STORAGE"};
                    // Request code 13 tags this request in the fragment's permission result, which
                    // is expected to run the stored callback.
                    action.requestPermissions(strArr, 13);
                }
                break;
            }
            case 13: {
                PathRadioDialog directoryPickerDialog = (PathRadioDialog) b;
                Intrinsics.checkNotNullParameter(directoryPickerDialog, "this$0");
                // The dialog is dismissed before the callback gets the path, so the callback's
                // work happens with the dialog already closed.
                directoryPickerDialog.dialog.dismiss();
                String internalStoragePath = AppUtils.getInternalStoragePath(directoryPickerDialog.context);
                directoryPickerDialog.callback.invoke(internalStoragePath);
                break;
            }
            default: {
                // This branch catches every index other than 7, 12 and 13, so a mistyped index
                // lands here and fails on the cast.
                SlideUpBuilder bottomSheetFragment = (SlideUpBuilder) b;
                // The next call sets state 4, which is BottomSheetBehavior.STATE_COLLAPSED, so the
                // sheet drops to its peek height instead of hiding.
                Intrinsics.checkNotNullParameter(bottomSheetFragment, "this$0");
                ((BottomSheetBehavior) bottomSheetFragment.q.getValue()).setState(4);
                break;
            }
        }
    }
}
