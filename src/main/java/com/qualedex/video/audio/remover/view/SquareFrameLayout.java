package com.qualedex.video.audio.remover.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A FrameLayout as tall as it is wide: the cells of the picker's grids. */
public class SquareFrameLayout extends FrameLayout {
    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for both, so the measured height equals the width whatever
        // height the parent offers.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
