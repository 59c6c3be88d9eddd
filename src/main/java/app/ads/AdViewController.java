/*
 * Pauses and resumes the banner held in an activity's adContainer RelativeLayout, so it stops
 * while a full-screen ad is up and restarts afterwards. Only the container's first child is acted
 * on. An AdView is paused or resumed, a MaxAdView has auto-refresh stopped or started, and any
 * other view is left alone. Both modes run identical steps.
 */
package app.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.storage.FileUtils;
import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdView;
import com.qualedex.video.audio.remover.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class AdViewController implements AdViewHandler {
    /**
     * Chooses a switch branch; both branches take the same steps, so any value behaves alike.
     */
    public final int mode;

    public final Activity activity;

    public AdViewController(Activity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    /**
     * Makes the container visible again through FileUtils.showView, then restarts its ad. Nothing
     * happens when the activity has no adContainer or the container is empty.
     */
    public final void startAdView() {
        switch (this.mode) {
            case 0:
                // findViewById returns null when the current layout lacks the id, and the cast to
                // RelativeLayout throws if the id names another view type.
                ViewGroup viewGroup = (RelativeLayout) this.activity.findViewById(R.id.adContainer);
                if (viewGroup != null && viewGroup.getChildCount() >= 1) {
                    FileUtils.showView(viewGroup);
                    // Only the child at index 0 is resumed; any other children follow only the
                    // container's visibility.
                    View childAt = viewGroup.getChildAt(0);
                    Intrinsics.checkNotNullExpressionValue(childAt, "getChildAt(...)");
                    if (childAt instanceof AdView) {
                        ((AdView) childAt).resume();
                        return;
                    } else {
                        if (childAt instanceof MaxAdView) {
                            ((MaxAdView) childAt).startAutoRefresh();
                            return;
                        }
                        return;
                    }
                }
                return;
            default:
                ViewGroup viewGroup2 = (RelativeLayout) this.activity.findViewById(R.id.adContainer);
                if (viewGroup2 != null && viewGroup2.getChildCount() >= 1) {
                    FileUtils.showView(viewGroup2);
                    View childAt2 = viewGroup2.getChildAt(0);
                    Intrinsics.checkNotNullExpressionValue(childAt2, "getChildAt(...)");
                    if (childAt2 instanceof AdView) {
                        ((AdView) childAt2).resume();
                        return;
                    } else {
                        if (childAt2 instanceof MaxAdView) {
                            ((MaxAdView) childAt2).startAutoRefresh();
                            return;
                        }
                        return;
                    }
                }
                return;
        }
    }

    /**
     * Mirror of startAdView: it hides the container and pauses its first child, with the same null
     * and empty checks.
     */
    public final void stopAdView() {
        switch (this.mode) {
            case 0:
                RelativeLayout layout = (RelativeLayout) this.activity.findViewById(R.id.adContainer);
                if (layout != null && layout.getChildCount() >= 1) {
                    ArrayList paths = FileUtils.externalSdPaths;
                    // 4 is View.INVISIBLE: the banner is hidden but keeps its layout space, so the
                    // screen does not reflow while the full-screen ad is up.
                    layout.setVisibility(4);
                    View childAt = layout.getChildAt(0);
                    Intrinsics.checkNotNullExpressionValue(childAt, "getChildAt(...)");
                    // AdView.pause halts the banner's own work; for a MaxAdView, stopping
                    // auto-refresh keeps it from loading new ads while hidden.
                    if (childAt instanceof AdView) {
                        ((AdView) childAt).pause();
                        return;
                    } else {
                        if (childAt instanceof MaxAdView) {
                            ((MaxAdView) childAt).stopAutoRefresh();
                            return;
                        }
                        return;
                    }
                }
                return;
            default:
                RelativeLayout layout2 = (RelativeLayout) this.activity.findViewById(R.id.adContainer);
                if (layout2 != null && layout2.getChildCount() >= 1) {
                    ArrayList paths2 = FileUtils.externalSdPaths;
                    layout2.setVisibility(4);
                    View childAt2 = layout2.getChildAt(0);
                    Intrinsics.checkNotNullExpressionValue(childAt2, "getChildAt(...)");
                    if (childAt2 instanceof AdView) {
                        ((AdView) childAt2).pause();
                        return;
                    } else {
                        if (childAt2 instanceof MaxAdView) {
                            ((MaxAdView) childAt2).stopAutoRefresh();
                            return;
                        }
                        return;
                    }
                }
                return;
        }
    }
}
