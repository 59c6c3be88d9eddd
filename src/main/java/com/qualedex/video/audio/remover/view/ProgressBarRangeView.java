/*
 * Strip drawn with a range seek bar: fillRect covers the selected range between the two thumbs,
 * and overlayRect covers a playback progress inside it. As a RangeSeekBarListener it receives
 * percentages from 0 to 100 for thumb 0 (the left edge) or any other index (the right edge) and
 * converts them to pixels against the measured width. Each thumb event resets the overlay to
 * empty; onProgressChanged then redraws it from the fill's left edge.
 */
package com.qualedex.video.audio.remover.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import media.ProgressBarListener;
import media.RangeSeekBarListener;

public class ProgressBarRangeView extends View implements RangeSeekBarListener, ProgressBarListener {
    /**
     * Bar height in pixels, from a dimension resource; onMeasure also requests it as the view's
     * content height.
     */
    public final int viewHeight;
    public final Paint fillPaint = new Paint();
    public final Paint overlayPaint = new Paint();
    /**
     * Set in onMeasure and used as the 100 percent width for every percent-to-pixel conversion.
     */
    public int viewWidth;

    /**
     * Null until the first updateProgress; onProgressChanged reads its top and bottom, so it
     * expects a thumb event to have arrived first.
     */
    public Rect fillRect;
    public Rect overlayRect;

    @Override
    public final void onProgressChanged(float progress, int index0, int index1) {
        // Zero progress gives an empty overlay; otherwise the overlay runs from the fill's left
        // edge to progress percent of the full width, e.g. 25 on a 400-pixel view ends at x = 100.
        if (progress == 0.0F) {
            this.overlayRect = new Rect(0, this.fillRect.top, 0, this.fillRect.bottom);
        } else {
            float pro = progress * (float) this.viewWidth / 100.0F;
            Rect bar = this.fillRect;
            this.overlayRect = new Rect(bar.left, bar.top, (int) pro, bar.bottom);
        }
        this.invalidate();
    }

    public final void updateProgress(float progress, int index) {
        if (this.fillRect == null)
            this.fillRect = new Rect(0, 0, this.viewWidth, this.viewHeight);

        // Percent to pixels, truncated toward zero: 30 on a 400-pixel view gives 120. Index 0
        // moves the fill's left edge; any other index moves its right edge.
        int pro = (int) (progress * this.viewWidth / 100.0F);
        if (index == 0) {
            Rect bar = this.fillRect;
            this.fillRect = new Rect(pro, bar.top, bar.right, bar.bottom);
        } else {
            Rect bar = this.fillRect;
            this.fillRect = new Rect(bar.left, bar.top, pro, bar.bottom);
        }
        // Each thumb move clears the progress overlay and triggers a redraw.
        this.onProgressChanged(0.0F, 0, 0);
    }

    @Override
    public final void onSeek(int index, float progress) {
        // All four seek callbacks pass their arguments to updateProgress in its own parameter
        // order.
        this.updateProgress(progress, index);
    }

    @Override
    public final void onSeekStart(int index, float progress) {
        this.updateProgress(progress, index);
    }

    @Override
    public final void onThumbsInitialized(int index, float progress) {
        this.updateProgress(progress, index);
    }

    @Override
    public final void onSeekStop(int index, float progress) {
        this.updateProgress(progress, index);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The fill is drawn first, so the overlay paints over it.
        Rect fill = this.fillRect;
        if (fill != null)
            canvas.drawRect(fill, this.fillPaint);

        Rect overlay = this.overlayRect;
        if (overlay != null)
            canvas.drawRect(overlay, this.overlayPaint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Width is resolved from padding plus the suggested minimum width against the parent's
        // spec, and the result is stored for the percent conversions; height is viewHeight plus
        // vertical padding.
        this.viewWidth = resolveSizeAndState(this.getPaddingRight() + this.getSuggestedMinimumWidth() + this.getPaddingLeft(), widthMeasureSpec, 1);
        int measuredHeight = resolveSizeAndState(this.getPaddingBottom() + this.viewHeight + this.getPaddingTop(), heightMeasureSpec, 1);

        this.setMeasuredDimension(this.viewWidth, measuredHeight);
    }

    public ProgressBarRangeView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Both colors are resolved once here; the fill and overlay each get their own antialiased
        // paint.
        int overlayColor = ContextCompat.getColor(this.getContext(), 2131099746);

        int fillColor = ContextCompat.getColor(this.getContext(), 2131099744);
        this.viewHeight = this.getContext().getResources().getDimensionPixelOffset(2131166070);

        Paint paint = this.fillPaint;
        paint.setAntiAlias(true);
        paint.setColor(fillColor);

        paint = this.overlayPaint;
        paint.setAntiAlias(true);
        paint.setColor(overlayColor);
    }
}
