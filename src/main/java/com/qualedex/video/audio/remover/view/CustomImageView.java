/*
 * Image view that clips everything it draws to a rounded rectangle matching its current size, with
 * a fixed 10-unit corner radius.
 */
package com.qualedex.video.audio.remover.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import kotlin.jvm.internal.Intrinsics;

public final class CustomImageView extends AppCompatImageView {

    public final float cornerRadius = 10f;
    public final Path clipPath = new Path();
    public final RectF bounds = new RectF();

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        RectF rectF = this.bounds;
        Intrinsics.checkNotNull(rectF);
        // The path is rebuilt on every draw from the current width and height, so size changes
        // need no extra hook; e.g. a 200 by 100 view is clipped to a 200 by 100 rectangle with
        // corners rounded by 10.
        rectF.set(0.0F, 0.0F, (float)this.getWidth(), (float)this.getHeight());
        Path path = this.clipPath;
        Intrinsics.checkNotNull(path);
        RectF rect = this.bounds;
        Intrinsics.checkNotNull(rect);
        path.reset();
        path.addRoundRect(rect, this.cornerRadius, this.cornerRadius, Path.Direction.CW);
        Path clip = this.clipPath;
        Intrinsics.checkNotNull(clip);
        // The clip is applied before super.onDraw, so the image is drawn inside it.
        canvas.clipPath(clip);
        super.onDraw(canvas);
    }
}
