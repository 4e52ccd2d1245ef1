/*
 * On each touch, sets the container's canPullDown flag: true only while currentViewIndex is 1 and
 * the ScrollView is at scroll position 0. Returning false leaves the touch to the ScrollView
 * itself.
 */
package com.obbetia.irredkey.activity.detail.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

class ScrollTopTouchListener implements View.OnTouchListener {

    final ScrollViewContainer container;

    ScrollTopTouchListener(ScrollViewContainer container){
        this.container=container;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        ScrollView scrollView = (ScrollView) view;
        int scrollY = scrollView.getScrollY();
        if(scrollY == 0&&container.currentViewIndex==1){
            container.canPullDown = true;
        }else{
            container.canPullDown = false;
        }
        return false;
    }
}
