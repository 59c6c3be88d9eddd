/*
 * Builds one range bar per test, since JUnit makes a new instance for each, and records every
 * listener call as a string such as "seek 0 27.5". It lays the bar out so the track is exactly 400
 * px, then sends it touch events directly. A thumb's alpha is read as its position in px and its
 * rotation as its value in percent.
 */
package com.qualedex.video.audio.remover.view;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;
import app.filepicker.ThumbnailInfo;
import java.util.ArrayList;
import java.util.List;
import media.RangeSeekBarListener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The trimmer's range bar: two thumbs over a 400 px track, values in percent. */
@RunWith(RobolectricTestRunner.class)
public class RangeSeekBarViewTest {
    private final RangeSeekBarView bar = new RangeSeekBarView(RuntimeEnvironment.getApplication(), null);
    private final List<String> events = new ArrayList<>();

    public RangeSeekBarViewTest() {
        ArrayList<RangeSeekBarListener> listeners = new ArrayList<>();
        listeners.add(new RangeSeekBarListener() {
            public void onThumbsInitialized(int index, float value) { events.add("init " + index + " " + value); }
            public void onSeek(int index, float value) { events.add("seek " + index + " " + value); }
            public void onSeekStart(int index, float value) { events.add("start " + index + " " + value); }
            public void onSeekStop(int index, float value) { events.add("stop " + index + " " + value); }
        });
        bar.listeners = listeners;
        // The layout width is the track plus one thumb, so usableWidth comes out as exactly 400,
        // as the first test asserts.
        int width = 400 + (int) bar.thumbWidth;
        // EXACTLY pins the width, while UNSPECIFIED lets the view choose its own height, which
        // layout then uses.
        bar.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        bar.layout(0, 0, width, bar.getMeasuredHeight());
    }

    private ThumbnailInfo thumb(int index) {
        return bar.getThumbs().get(index);
    }

    private void touch(int action, float x) {
        // The y of 10 is fixed; only x picks and moves a thumb.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, 10, 0);
        // Called directly rather than through dispatch, so no parent can intercept the event.
        bar.onTouchEvent(event);
        event.recycle();
    }

    @Test
    public void thumbsStartAtBothEndsOfTheRange() {
        assertEquals(400f, bar.usableWidth, 0f);
        assertEquals(0f, thumb(0).alpha, 0f);
        assertEquals(0f, thumb(0).rotation, 0f);
        assertEquals(400f, thumb(1).alpha, 0f);
        assertEquals(100f, thumb(1).rotation, 0f);
        // Only thumb 0 reports init; thumb 1 is set up without an event.
        assertEquals(List.of("init 0 0.0"), events);
    }

    @Test
    public void draggingTheLeftThumbSetsTheStartAndStopsAtTheRightThumb() {
        // x = 10 grabs thumb 0, as the "start 0" event shows.
        touch(MotionEvent.ACTION_DOWN, 10);
        touch(MotionEvent.ACTION_MOVE, 110);
        touch(MotionEvent.ACTION_UP, 110);
        // The thumb moves by the drag distance, 110 − 10 = 100 px.
        assertEquals(100f, thumb(0).alpha, 0f);
        // 25 % of the track, plus the thumb's own share of it
        float start = 25f + bar.thumbWidth * 25f / 400f;
        assertEquals(start, thumb(0).rotation, 0.001f);
        // DOWN reports start with the old value, MOVE reports seek, and UP reports stop.
        assertEquals(List.of("init 0 0.0", "start 0 0.0", "seek 0 " + start, "stop 0 " + start), events);

        touch(MotionEvent.ACTION_DOWN, 110);
        touch(MotionEvent.ACTION_MOVE, 600);
        // A drag to 600 is clamped at 400 minus thumb 0's left, and thumb 1 stays at 400 px and
        // 100 %.
        assertEquals(400f - thumb(0).left, thumb(0).alpha, 0f);
        assertEquals(400f, thumb(1).alpha, 0f);
        assertEquals(100f, thumb(1).rotation, 0f);
    }
}
