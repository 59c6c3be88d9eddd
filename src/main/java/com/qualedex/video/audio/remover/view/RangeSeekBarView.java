/*
 * Two-thumb range bar: a left thumb at index 0 and a right thumb at index 1, each a ThumbnailInfo
 * whose alpha holds its pixel offset along the track and whose rotation holds its value as a
 * percent. onMeasure sizes the track and, on the first pass, places the thumbs at 0 and 100
 * percent. onTouchEvent picks the thumb under the finger and drags it without crossing the other,
 * and setThumbPosition turns each new offset into a percent. Listeners are told of the initial
 * placement, seek start, each move and release.
 */
package com.qualedex.video.audio.remover.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.filepicker.ThumbnailInfo;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import media.RangeSeekBarListener;

public class RangeSeekBarView extends View {
    /**
     * Width of the left thumb's bitmap, used for both thumbs; usableWidth is the view width minus
     * it.
     */
    public final float thumbWidth;
    public float usableWidth;
    /**
     * Index of the thumb being dragged; set to -1 by a touch-down that misses both thumbs.
     */
    public int activeThumb;

    public final float thumbHeight;
    /**
     * Holds exactly the two thumbs built in the constructor; the code indexes 0 and 1 directly.
     */
    public final Vector thumbs;

    /**
     * Fixed at 100, so the first layout gives the thumbs values of 0 and 100.
     */
    public final float maxValue;
    public final Paint paint1;
    public final Paint paint2;
    public final int barHeight;
    /**
     * Set to usableWidth in onMeasure; keepThumbsApart pulls the other thumb only when the gap
     * would grow past it.
     */
    public float minGap;

    public int viewWidth;
    /**
     * True until the first onMeasure places the thumbs; later measures keep the current positions.
     */
    public boolean needsLayout;
    /**
     * May stay null; every notification loop checks for null first.
     */
    public ArrayList listeners;

    /**
     * When the left thumb moves left (flag true, f negative) and its gap to the right thumb would
     * exceed minGap, the right thumb is pulled to stay exactly minGap away; the mirror case
     * handles the right thumb moving right. E.g. minGap 300, left at 100, right at 420, f = -30:
     * the gap would be 350, so the right thumb moves to 370.
     */
    public final void keepThumbsApart(ThumbnailInfo view, ThumbnailInfo view2, float f, boolean flag) {
        if (flag && f < 0.0F) {
            if (view2.alpha - (view.alpha + f) > minGap) {
                view2.alpha = minGap + (view.alpha + f);
                setThumbPosition(view2.alpha, 1);
            }
            return;
        }
        if (!flag && f > 0.0F) {
            if ((view2.alpha + f) - view.alpha > minGap) {
                view.alpha = view2.alpha + f - minGap;
                setThumbPosition(view.alpha, 0);
            }
        }
    }

    /**
     * Sends onSeekStop with the given percent to each listener, in list order.
     */
    public final void notifyThumbReleased(RangeSeekBarView seekbarview, int index, float f) {
        if (listeners == null)
            return;
        Iterator iterator = listeners.iterator();
        do {
            if (!iterator.hasNext())
                return;
            RangeSeekBarListener rangeseekbarlistener = (RangeSeekBarListener) iterator.next();
            rangeseekbarlistener.onSeekStop(index, f);
        } while (true);
    }

    /**
     * Converts a pixel offset into the percent stored in rotation and reported through onSeek. The
     * raw percent is the offset over usableWidth; thumb 0 then adds a thumb-width share and thumb
     * 1 subtracts one. E.g. usableWidth 400, thumbWidth 40, thumb 0 at 100: the raw percent is 25,
     * plus 40 * 25 / 100 * 100 / 400 = 2.5, so 27.5 is reported.
     */
    public final void setThumbPosition(float f, int index) {
        ((ThumbnailInfo) thumbs.get(index)).alpha = f;
        if (index < thumbs.size() && !thumbs.isEmpty()) {
            ThumbnailInfo thumbnailinfo = (ThumbnailInfo) thumbs.get(index);
            float f1 = (thumbnailinfo.alpha * 100F) / usableWidth;
            float f2;
            if (index == 0) {
                f2 = thumbWidth * f1 / 100F * 100F / usableWidth + f1;
            } else {
                f2 = f1 - (100F - f1) * thumbWidth / 100F * 100F / usableWidth;
            }
            thumbnailinfo.rotation = f2;
            if (listeners != null) {
                for (Iterator iterator = listeners.iterator(); iterator.hasNext(); )
                    ((RangeSeekBarListener) iterator.next()).onSeek(index, f2);
            }
        }
        invalidate();
    }

    /**
     * Goes the other way, from the percent in rotation to a pixel offset in alpha, without
     * notifying listeners. E.g. usableWidth 400, thumbWidth 40, thumb 0 at 25: 400 * 25 / 100 =
     * 100, minus 25 percent of 40, gives 90.
     */
    public final void setThumbValue(float f, int index) {
        ((ThumbnailInfo) thumbs.get(index)).rotation = f;
        if (index < thumbs.size() && !thumbs.isEmpty()) {
            ThumbnailInfo thumbnailinfo = (ThumbnailInfo) thumbs.get(index);
            float f1 = (usableWidth * thumbnailinfo.rotation) / 100F;
            if (index == 0) {
                float f2 = (thumbnailinfo.rotation * thumbWidth) / 100F;
                f1 -= f2;
            } else {
                float f3 = (100F - thumbnailinfo.rotation) * thumbWidth;
                f1 += f3 / 100F;
            }
            thumbnailinfo.alpha = f1;
        }
        invalidate();
    }

    /**
     * Returns the live vector, not a copy, so a caller's changes appear in the next draw.
     */
    public List<ThumbnailInfo> getThumbs() {
        return thumbs;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!thumbs.isEmpty()) {
            ThumbnailInfo rangeseekbarthumb;
            for (Iterator iterator = thumbs.iterator(); iterator.hasNext();) {
                rangeseekbarthumb = (ThumbnailInfo) iterator.next();
                if (rangeseekbarthumb.position == 0) {
                    float f = rangeseekbarthumb.alpha + (float) getPaddingLeft();
                    // Shades from thumbWidth to the left thumb's offset plus thumbWidth; the area
                    // is skipped when the thumb sits at the very start.
                    if (f > 0.0F) {
                        Rect rect = new Rect((int) thumbWidth, 0, (int) (f + thumbWidth), barHeight);
                        canvas.drawRect(rect, paint1);
                    }
                    continue;
                }
                float f1 = rangeseekbarthumb.alpha - (float) getPaddingRight();
                // Shades from the right thumb to viewWidth minus thumbWidth; the area is skipped
                // once the thumb reaches the end of the track.
                if (f1 < usableWidth) {
                    Rect rect1 = new Rect((int) f1, 0, (int) ((float) viewWidth - thumbWidth), barHeight);
                    canvas.drawRect(rect1, paint1);
                }
            }

        }
        if (!thumbs.isEmpty()) {
            ThumbnailInfo rangeseekbarthumb1;
            // Bitmaps are drawn after the shading, below the bar, at the same offsets: the left
            // thumb is shifted by the left padding and the right thumb by minus the right padding.
            for (Iterator iterator1 = thumbs.iterator(); iterator1.hasNext();) {
                rangeseekbarthumb1 = (ThumbnailInfo) iterator1.next();
                if (rangeseekbarthumb1.position == 0)
                    canvas.drawBitmap(rangeseekbarthumb1.bitmap, rangeseekbarthumb1.alpha + (float) getPaddingLeft(), getPaddingTop() + barHeight, null);
                else
                    canvas.drawBitmap(rangeseekbarthumb1.bitmap, rangeseekbarthumb1.alpha - (float) getPaddingRight(), getPaddingTop() + barHeight, null);
            }

        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = resolveSizeAndState(
                getSuggestedMinimumWidth() + getPaddingLeft() + getPaddingRight(),
                widthMeasureSpec, 1);
        viewWidth = w;
        int measuredHeight = resolveSizeAndState(
                (int) thumbHeight + barHeight + getPaddingBottom() + getPaddingTop(),
                heightMeasureSpec, 1);
        setMeasuredDimension(w, measuredHeight);

        // The distance a thumb's left edge can travel: e.g. a 440-pixel view with 40-pixel thumbs
        // gives 400.
        usableWidth = viewWidth - thumbWidth;
        // The widest range is the whole track, so a drag never pulls the other thumb along.
        minGap = usableWidth;
        // First pass only: thumb i gets value maxValue * i and offset usableWidth * i, so 0 and 0
        // for the left thumb and 100 and the full track for the right; listeners then get
        // onThumbsInitialized for activeThumb only.
        if (needsLayout) {
            for (int i = 0; i < thumbs.size(); i++) {
                ThumbnailInfo iv = (ThumbnailInfo) thumbs.get(i);
                iv.rotation = maxValue * i;
                iv.alpha = usableWidth * i;
            }

            int index = activeThumb;
            float f2 = ((ThumbnailInfo) thumbs.get(index)).rotation;
            if (listeners != null) {
                ArrayList list = listeners;
                for (Iterator it = list.iterator(); it.hasNext(); ((RangeSeekBarListener) it.next()).onThumbsInitialized(index, f2)) ;
            }
            needsLayout = false;
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        float f = motionEvent.getX();
        // Action 0 is ACTION_DOWN, 1 is ACTION_UP and 2 is ACTION_MOVE; any other action returns
        // false.
        switch (motionEvent.getAction()) {
            case 0: {
                activeThumb = -1;
                if (!thumbs.isEmpty()) {
                    // A thumb is hit when x lies between its offset and its offset plus
                    // thumbWidth; the loop does not stop at a match, so when both thumbs match,
                    // the right thumb wins.
                    for (int i = 0; i < thumbs.size(); i++) {
                        float f1 = thumbWidth;
                        f1 += ((ThumbnailInfo) thumbs.get(i)).alpha;
                        if (f >= ((ThumbnailInfo) thumbs.get(i)).alpha && f <= f1)
                            activeThumb = ((ThumbnailInfo) thumbs.get(i)).position;
                    }

                }
                // Returning false on a miss means this view receives no further events of the
                // gesture.
                if (activeThumb == -1)
                    return false;
                ThumbnailInfo view = (ThumbnailInfo) thumbs.get(activeThumb);
                // scale holds the last accepted touch x, and each move is measured from it.
                view.scale = f;
                int index = activeThumb;
                float value = view.rotation;
                if (listeners != null) {
                    ArrayList list = listeners;
                    for (Iterator it = list.iterator(); it.hasNext(); ((RangeSeekBarListener) it.next()).onSeekStart(index, value)) ;
                }
                return true;
            }

            case 1: {
                if (activeThumb == -1)
                    return false;
                ThumbnailInfo viewLeft = (ThumbnailInfo) thumbs.get(activeThumb);
                notifyThumbReleased(this, activeThumb, viewLeft.rotation);
                return true;
            }

            case 2: {
                ThumbnailInfo view1 = (ThumbnailInfo) thumbs.get(activeThumb);
                ThumbnailInfo view2 = (ThumbnailInfo) thumbs.get((activeThumb != 0) ? 0 : 1);
                float delta = f - view1.scale;
                float f3 = view1.alpha + delta;
                // The left thumb stops flush against the right thumb or pins at 0, and the right
                // thumb mirrors this against the left thumb's right edge and usableWidth. Only the
                // free case advances scale. E.g. left at 100, right at 300, width 40: a delta of
                // +180 proposes 280, and 280 + 40 >= 300, so the left thumb lands at 260.
                if (activeThumb == 0) {
                    if (f3 + view1.left >= view2.alpha) {
                        view1.alpha = view2.alpha - view1.left;
                    } else if (f3 <= 0.0F) {
                        view1.alpha = 0.0F;
                    } else {
                        keepThumbsApart(view1, view2, delta, true);
                        view1.alpha += delta;
                        view1.scale = f;
                    }
                } else {
                    if (f3 <= view2.left + view2.alpha) {
                        view1.alpha = view2.alpha + view1.left;
                    } else if (f3 >= usableWidth) {
                        view1.alpha = usableWidth;
                    } else {
                        keepThumbsApart(view2, view1, delta, false);
                        view1.alpha += delta;
                        view1.scale = f;
                    }
                }
                // Turns the clamped offset into a percent, notifies onSeek, and redraws.
                setThumbPosition(view1.alpha, activeThumb);
                invalidate();
                return true;
            }

            default:
                return false;
        }
    }

    public RangeSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        activeThumb = 0;
        paint1 = new Paint();
        paint2 = new Paint();

        Resources res = getResources();
        Vector vector = new Vector();
        // Builds two thumbs: each stores its index in position, starts at offset and value 0, and
        // has its own bitmap whose width and height go into left and top.
        for (int i = 0; i < 2; i++) {
            ThumbnailInfo view = new ThumbnailInfo();
            view.rotation = 0.0F;
            view.alpha = 0.0F;
            view.position = i;

            if (i == 0) {
                Bitmap bitmap = BitmapFactory.decodeResource(res, 2131231045);
                view.bitmap = bitmap;
                view.left = bitmap.getWidth();
                view.top = bitmap.getHeight();
            } else {
                Bitmap bitmap = BitmapFactory.decodeResource(res, 2131231046);
                view.bitmap = bitmap;
                view.left = bitmap.getWidth();
                view.top = bitmap.getHeight();
            }

            vector.add(view);
        }
        this.thumbs = vector;
        // Thumb width and height come from the left thumb's bitmap only.
        this.thumbWidth = ((ThumbnailInfo) thumbs.get(0)).left;
        this.thumbHeight = ((ThumbnailInfo) thumbs.get(0)).top;
        this.maxValue = 100.0F;

        this.barHeight = getContext().getResources().getDimensionPixelOffset(2131165408);

        setFocusable(true);
        setFocusableInTouchMode(true);
        this.needsLayout = true;

        int color = ContextCompat.getColor(this.getContext(), 2131099747);
        Paint paint = this.paint1;
        paint.setAntiAlias(true);
        paint.setColor(color);
        // paint1 shades the area outside the range at alpha 177 of 255; paint2 is set up with
        // alpha 200.
        paint.setAlpha(177);
        color = ContextCompat.getColor(this.getContext(), 2131099745);
        paint = this.paint2;
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setAlpha(200);
    }
}
