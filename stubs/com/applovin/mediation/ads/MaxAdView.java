// Stand-in for the AppLovin SDK (com.applovin:applovin-sdk). Maven Central serves the SDK, but not the
// Play-services libraries it depends on (play-services-ads-identifier, play-services-appset), and no ad
// server can be reached here.
// A MAX banner or MREC view. A load always succeeds (no network): it shows a plain "Ad" label of
// the format's size and reports onAdLoaded on the main thread.
package com.applovin.mediation.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends FrameLayout {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private final MaxAdFormat format;
    private MaxAdViewAdListener listener;
    private boolean autoRefresh = true;
    private boolean destroyed;

    public MaxAdView(String adUnitId, Context context) {
        this(adUnitId, MaxAdFormat.BANNER, context);
    }

    public MaxAdView(String adUnitId, MaxAdFormat format, Context context) {
        super(context);
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public MaxAdFormat getAdFormat() {
        return format;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public boolean isAutoRefreshStarted() {
        return autoRefresh;
    }

    public void loadAd() {
        if (destroyed) {
            return;
        }
        mainHandler.post(() -> {
            if (destroyed) {
                return;
            }
            removeAllViews();
            float density = getResources().getDisplayMetrics().density;
            TextView label = new TextView(getContext());
            label.setText("Ad");
            label.setGravity(Gravity.CENTER);
            label.setTextColor(Color.BLACK);
            label.setBackgroundColor(Color.LTGRAY);
            addView(label, new LayoutParams(Math.round(format.getWidth() * density), Math.round(format.getHeight() * density), Gravity.CENTER));
            if (listener != null) {
                listener.onAdLoaded(new MaxAd() {
                    @Override
                    public String getAdUnitId() {
                        return adUnitId;
                    }

                    @Override
                    public MaxAdFormat getFormat() {
                        return format;
                    }
                });
            }
        });
    }

    public void startAutoRefresh() {
        autoRefresh = true;
    }

    public void stopAutoRefresh() {
        autoRefresh = false;
    }

    public void destroy() {
        destroyed = true;
        mainHandler.removeCallbacksAndMessages(null);
        removeAllViews();
    }
}
