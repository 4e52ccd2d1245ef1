package com.obbetia.irredkey.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import java.time.Duration;

/** Test support: taps a view only as a user could, when it is shown with a size. */
public final class Shown {
    private Shown() {}

    /** The view, after checking that it is shown and has a size. */
    public static <V extends View> V check(V view) {
        assertNotNull(view);
        assertTrue(view + " is not shown", view.isShown());
        assertTrue(view + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
        return view;
    }

    /** A finger's tap on the middle of the shown view, given to its window: whatever lies there takes it. */
    public static void touch(View view) {
        touch(view, ViewConfiguration.getTapTimeout() / 2);
    }

    /** A finger held on the middle of the shown view past the long-press time, given to its window. */
    public static void longTouch(View view) {
        touch(view, ViewConfiguration.getLongPressTimeout() * 2);
    }

    /** A finger's tap at a point of the shown view (x and y from its top left), given to its window. */
    public static void touchAt(View view, float x, float y) {
        touch(view, x, y, ViewConfiguration.getTapTimeout() / 2);
    }

    private static void touch(View view, long heldMillis) {
        touch(view, view.getWidth() / 2f, view.getHeight() / 2f, heldMillis);
    }

    private static void touch(View view, float inX, float inY, long heldMillis) {
        check(view).requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + inX;
        float y = at[1] + inY;
        View window = view.getRootView();
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(heldMillis));
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration() * 2L));
    }

    /**
     * A finger drawn across the shown view, given to its window: down from near its top when dy is
     * positive (a pull from the top), up from near its bottom when dy is negative.
     */
    public static void drag(View view, int dy) {
        int[] at = new int[2];
        check(view).getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = dy > 0 ? at[1] + 10 : at[1] + view.getHeight() - 10;
        long down = SystemClock.uptimeMillis();
        View window = view.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x, y + i * dy / 10f, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** A finger drawn up a pull-to-refresh list or grid once its last row shows. */
    public static void pullUp(PullToRefreshBase<? extends AbsListView> list) {
        AbsListView rows = list.getRefreshableView();
        rows.setSelection(rows.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        drag(list, -300);
    }

    /** A finger's tap on the shown row of an adapter view that holds the item at the position. */
    public static void tapItem(AdapterView<?> list, int position) {
        touch(list.getChildAt(position - list.getFirstVisiblePosition()));
    }

    /** The shown text view under root whose text is the given one, or null. */
    public static TextView text(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
