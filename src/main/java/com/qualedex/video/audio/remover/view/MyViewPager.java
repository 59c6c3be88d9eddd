/*
 * ViewPager whose swiping can be turned off through setScollEnabled; swiping starts enabled.
 */
package com.qualedex.video.audio.remover.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import kotlin.jvm.internal.Intrinsics;

public final class MyViewPager extends ViewPager {

    public boolean scrollEnabled;

    public final void setScollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        // When swiping is disabled, ViewPager never sees the event and false is returned, so the
        // touch passes on to child views instead of being intercepted.
        return this.scrollEnabled && super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        // Returning false while disabled leaves the touch unconsumed, so the parent can handle it.
        return this.scrollEnabled && super.onTouchEvent(motionEvent);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Enabled by default, so the view behaves as a normal pager until told otherwise.
        this.scrollEnabled = true;

        Intrinsics.checkNotNull(context);
    }
}
