// Stand-in for Google Mobile Ads (play-services-ads, not served here): what the interstitial and
// app-open stand-ins share. show() opens a plain full-screen dialog that reads "Ad"; a tap or Back
// closes it. The callback hears showed/impression, click and dismissed as from the real SDK; an ad
// shows once only.
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public abstract class FullScreenAd {
    private final String adUnitId;
    private FullScreenContentCallback callback;
    private boolean shown;
    private Dialog dialog;

    protected FullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return callback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** The dialog while the ad is on screen, else null. */
    public Dialog getShowingDialog() {
        return dialog;
    }

    public void show(Activity activity) {
        FullScreenContentCallback cb = callback;
        if (shown) {
            if (cb != null) {
                cb.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown.", "com.google.android.gms.ads"));
            }
            return;
        }
        shown = true;
        TextView label = new TextView(activity);
        label.setText("Ad");
        label.setTextSize(32);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.BLACK);
        label.setBackgroundColor(Color.LTGRAY);
        Dialog d = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        d.setContentView(label);
        // A tap reports a click and closes the ad at once, where the SDK would open the landing
        // page.
        label.setOnClickListener(v -> {
            if (callback != null) {
                callback.onAdClicked();
            }
            d.dismiss();
        });
        d.setOnDismissListener(di -> {
            dialog = null;
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
        dialog = d;
        d.show();
        if (cb != null) {
            cb.onAdShowedFullScreenContent();
            cb.onAdImpression();
        }
    }
}
