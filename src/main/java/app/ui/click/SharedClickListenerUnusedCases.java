// App code that R8 merged into SharedClickListener but that nothing in the tree constructs, moved here
// verbatim and kept out of the build: case 8 opens the app's system settings page (as ClickDispatcher's else
// branch does), case 9 toggles the player controls and system bars (as PlayVideoActivity does itself), cases
// 10 and 11 select or clear all rows (as SelectionAdapter2.toggleAll does). They name classes and members the
// tree doesn't have.
package app.ui.click;

import android.view.View;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.Window;
import android.widget.MediaController;
import com.qualedex.video.audio.remover.PlayVideoActivity;
import anchor.ViewAnchor;
import compat.InsetsControllerApi23;
import compat.InsetsControllerApi26;
import compat.InsetsControllerApi30;
import compat.InsetsControllerLegacy;
import compat.WindowSetupApi30;
import compat.WindowSetupLegacy;
import insets.InsetsControllerBase;
import logging.ErrorLogger;
import mode.SelectionMode;
import selection.SelectableListAdapter;
import app.selection.SelectionAdapter;
import settings.SettingsFragment;
import java.util.List;

/**
 * A single listener class serves several targets: the type passed in picks the case in onClick,
 * and that case casts target to its own class. A type paired with a target of another class fails
 * with ClassCastException on the first click, and a type with no case does nothing.
 */
public final class SharedClickListenerUnusedCases implements View.OnClickListener {
    /**
     * The case selector, fixed at construction, so an instance runs the same branch on every
     * click.
     */
    public final int a;
    /**
     * The object the selected case acts on, cast inside that case.
     */
    public final Object b;

    public SharedClickListenerUnusedCases(Object target, int type) {
        this.a = type;
        this.b = target;
    }

    @Override
    public final void onClick(View p1) {
        switch (a) {
            // Builds the app-details settings intent for this package. The package name comes from
            // the fragment's owner context and is passed as a "package" URI; the fragment then
            // starts the intent.
            case 8: {
                SettingsFragment action = (SettingsFragment) b;
                int i = SettingsFragment.REQUEST_CODE;
                Checks.checkNotNullParameter(action, "this$0");
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri fromParts = Uri.fromParts("package", action.getOwnerContext().getPackageName(), null);
                intent.setData(fromParts);
                intent.addFlags(268435456);
                action.launchIntent(intent);
            }
            break;
            // Toggles the player chrome. A showing controller is hidden along with the system UI.
            // Otherwise the controller is shown, the top bar (if any) gets Z, and the system bars
            // are hidden.
            case 9: {
                PlayVideoActivity action = (PlayVideoActivity) b;
                int i = PlayVideoActivity.FLAGS;
                Checks.checkNotNullParameter(action, "this$0");
                MediaController mediaController = action.mediaController;
                // mediaController may still be unset; in that case the click ends with an
                // exception before anything is toggled.
                if (mediaController == null) {
                    Checks.throwNotInitialized("mediaController");
                    throw null;
                }
                if (mediaController.isShowing()) {
                    try {
                        // The field is read and checked again inside the try, and a failure in
                        // hide is swallowed so hideSystemUi still runs.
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
                        // show(0) keeps the controller up until it is hidden. A failure is
                        // recorded through ErrorLogger, and the bar handling below still runs.
                        controller.show(0);
                    } catch (Exception e2) {
                        ArrayList arrayList = FileUtils.externalSdPaths;
                        ErrorLogger.getInstance().record(e2);
                    }

                    // The top bar can be null; only a non-null bar gets Z.
                    com.bumptech.glide.c_2 topBar = action.getTopBar();
                    if (topBar != null) topBar.Z();

                    // Hide the system bars; fall back to the legacy immersive flags on failure.
                    try {
                        Window window = action.getWindow();
                        // API 30 and up uses the API 30 window setup, older versions the legacy
                        // one; both are passed true.
                        if (Build.VERSION.SDK_INT >= 30) {
                            WindowSetupApi30.configure(window, true);
                        } else {
                            WindowSetupLegacy.configure(window, true);
                        }
                        Window window2 = action.getWindow();
                        View decorView = action.getWindow().getDecorView();
                        // Two insets controllers are built the same way, one anchored on the decor
                        // view and one on the content view. Each picks its class by SDK level: 30
                        // and up, 26 to 29, 23 to 25, below 23.
                        ViewAnchor decorAnchor = new ViewAnchor(decorView, 10);
                        int i2 = Build.VERSION.SDK_INT;
                        InsetsControllerBase decorController;
                        if (i2 >= 30) {
                            InsetsControllerApi30 api30Controller = new InsetsControllerApi30(window2.getInsetsController(), decorAnchor);
                            decorController = api30Controller;
                            // The API 30 controller also has the window set on it right after
                            // construction.
                            api30Controller.window = window2;
                        } else {
                            decorController = (i2 >= 26) ? new InsetsControllerApi26(window2, decorAnchor) : (i2 >= 23) ? new InsetsControllerApi23(window2, decorAnchor) : new InsetsControllerLegacy(window2, decorAnchor);
                        }
                        // The decor controller sets light bars only; the content controller below
                        // does the hiding.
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

                        contentController.hide(3);
                    } catch (Exception e3) {
                        // Any exception anywhere in the window and controller chain ends up here,
                        // so the flags are set even when setup failed partway.
                        action.getWindow().getDecorView().setSystemUiVisibility(3846);
                    }
                }
                break;
            }
            // A three-way toggle. When every row is selected, selection mode is finished if one is
            // active. When fewer are selected, every row is selected, anchorPosition is reset to
            // -1 and refreshSelection runs once after the loop. Otherwise every row is deselected.
            // Example: with 5 items and 2 selected, the middle branch calls setSelected five
            // times. An empty list with an empty selection counts as all selected.
            case 10: {
                SelectionAdapter action = (SelectionAdapter) b;
                Checks.checkNotNullParameter(action, "this$0");
                List list = action.items;
                if (list.size() == action.selectedItems.size()) {
                    SelectionMode selectionMode = action.selectionMode;
                    if (selectionMode != null) {
                        selectionMode.finish();
                    }
                } else if (action.selectedItems.size() < list.size()) {
                    int size = list.size();
                    for (int i4 = 0; i4 < size; i4++) {
                        action.setSelected(i4, true, false);
                    }
                    action.anchorPosition = -1;
                    action.refreshSelection();
                } else {
                    int size2 = list.size();
                    for (int i5 = 0; i5 < size2; i5++) {
                        action.setSelected(i5, false, false);
                    }
                }
                break;
            }
            // The same toggle through SelectableListAdapter's own methods. Equal sizes clear the
            // selection and any other count selects all, so 0 of 0 clears.
            case 11: {
                SelectableListAdapter action = (SelectableListAdapter) b;
                Checks.checkNotNullParameter(action, "this$0");
                if (action.items.size() == action.selectedItems.size()) {
                    action.clearSelection();
                } else {
                    action.selectAll();
                }
                break;
            }
        }
    }
}
