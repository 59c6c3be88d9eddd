// Stand-in for the AppLovin SDK (com.applovin:applovin-sdk). Maven Central serves the SDK, but not the
// Play-services libraries it depends on (play-services-ads-identifier, play-services-appset), and no ad
// server can be reached here.
// What the interstitial and app-open stand-ins share: a load always succeeds on the main thread (no
// network); showAd() opens a plain full-screen dialog that reads "Ad" (a tap clicks and closes it,
// Back closes it) and reports displayed, clicked and hidden like the SDK. A shown ad must be loaded
// again.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public abstract class MaxFullscreenAd {
    private final String adUnitId;
    private final MaxAdFormat format;
    private final Context context;
    private MaxAdListener listener;
    private boolean ready;
    private Dialog dialog;

    protected MaxFullscreenAd(String adUnitId, MaxAdFormat format, Context context) {
        this.adUnitId = adUnitId;
        this.format = format;
        this.context = context;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    /** The dialog while the ad is on screen, else null. */
    public Dialog getShowingDialog() {
        return dialog;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            if (listener != null) {
                listener.onAdLoaded(ad());
            }
        });
    }

    public void showAd() {
        MaxAd ad = ad();
        if (!ready || !(context instanceof Activity)) {
            if (listener != null) {
                listener.onAdDisplayFailed(ad, new MaxError() {
                    @Override
                    public int getCode() {
                        return -24;
                    }

                    @Override
                    public String getMessage() {
                        return "Attempting to show ad that is not ready";
                    }
                });
            }
            return;
        }
        ready = false;
        TextView label = new TextView(context);
        label.setText("Ad");
        label.setTextSize(32);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.BLACK);
        label.setBackgroundColor(Color.LTGRAY);
        Dialog d = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        d.setContentView(label);
        label.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(ad);
            }
            d.dismiss();
        });
        d.setOnDismissListener(di -> {
            dialog = null;
            if (listener != null) {
                listener.onAdHidden(ad);
            }
        });
        dialog = d;
        d.show();
        if (listener != null) {
            listener.onAdDisplayed(ad);
        }
    }

    private MaxAd ad() {
        return new MaxAd() {
            @Override
            public String getAdUnitId() {
                return adUnitId;
            }

            @Override
            public MaxAdFormat getFormat() {
                return format;
            }
        };
    }
}
