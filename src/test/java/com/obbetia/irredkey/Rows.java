package com.obbetia.irredkey;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.obbetia.irredkey.activity.Shown;
import com.obbetia.video.Idle;

import java.time.Duration;

/**
 * Test support: a list's rows as the user sees and taps them. Rows are named by the adapter's
 * index; the list's header rows (the pull-to-refresh list has one) come before them.
 */
public final class Rows {
    private Rows() {}

    /** The row that shows the adapter's item at index, once it is laid out, shown and of a size. */
    public static View shown(ListView list, int index) {
        int position = list.getHeaderViewsCount() + index;
        assertTrue("row " + index + " shown", Idle.until(() -> {
            View row = list.getChildAt(position - list.getFirstVisiblePosition());
            return row != null && row.isShown() && row.getWidth() > 0 && row.getHeight() > 0;
        }));
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** A tap on a view the user sees: it must be shown and of a size. */
    public static void click(View view) {
        Shown.touch(view);
    }

    /** A tap on the row's middle, as the finger gives it to the list. */
    public static void tap(ListView list, View row) {
        touch(list, row, ViewConfiguration.getTapTimeout() / 2);
    }

    /** A press on the row held past the long-press time. */
    public static void longTap(ListView list, View row) {
        touch(list, row, ViewConfiguration.getLongPressTimeout() * 2);
    }

    private static void touch(ListView list, View row, long heldMillis) {
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(heldMillis));
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration() * 2L));
    }
}
