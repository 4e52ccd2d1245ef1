/*
 * A ViewPager whose swiping can be switched on and off. While scrollable is false, both touch
 * handlers return false, so the pager neither intercepts nor consumes touches, and its children
 * still receive them.
 */
package com.obbetia.irredkey.activity.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {
    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Defaults to false, so swiping is off until setScrollable(true) is called.
     */
    private boolean scrollable;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (scrollable == false) {
            return false;
        }

        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        if (scrollable == false) {
            return false;
        }

        return super.onInterceptTouchEvent(event);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
