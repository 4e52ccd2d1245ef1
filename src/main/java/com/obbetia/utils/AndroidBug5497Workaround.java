/*
 * Each instance holds the activity's content view and its layout params, resizes that view from a
 * global-layout listener, and remembers the last visible height so it acts only on a change.
 */
package com.obbetia.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Android issue 5497: a full-screen activity does not shrink when the soft keyboard opens. This
 * resizes the content to the visible part of the window whenever it changes.
 */
public class AndroidBug5497Workaround {
    private final View content;
    private int usableHeightPrevious;
    private final FrameLayout.LayoutParams params;

    /**
     * Call this after setContentView, because the constructor reads the first child of the content
     * frame. The listener keeps the new object alive, so no reference to it is needed.
     */
    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout frame = activity.findViewById(android.R.id.content);
        content = frame.getChildAt(0);
        params = (FrameLayout.LayoutParams) content.getLayoutParams();
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resize();
            }
        });
    }

    private void resize() {
        Rect r = new Rect();
        content.getWindowVisibleDisplayFrame(r);
        int usable = r.bottom - r.top;
        if (usable != usableHeightPrevious) {
            int full = content.getRootView().getHeight();
            int keyboard = full - usable;
            // With a height of 1920 and 1100 visible, 820 is hidden, which is more than 480, so
            // the view is set to 1100. With 1850 visible only 70 is hidden, and the view fills its
            // parent again.
            params.height = keyboard > full / 4 ? full - keyboard : FrameLayout.LayoutParams.MATCH_PARENT;
            content.requestLayout();
            // Storing the height stops the layout pass caused by requestLayout from resizing
            // again.
            usableHeightPrevious = usable;
        }
    }
}
