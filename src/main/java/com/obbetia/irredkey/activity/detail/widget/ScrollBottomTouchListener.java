/*
 * On each touch, sets the container's canPullUp flag: true only while currentViewIndex is 0 and
 * the ScrollView is scrolled to its very bottom, false otherwise.
 */
package com.obbetia.irredkey.activity.detail.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

class ScrollBottomTouchListener implements View.OnTouchListener{

    final ScrollViewContainer container;

    ScrollBottomTouchListener(ScrollViewContainer container){
        this.container=container;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        ScrollView scrollView = (ScrollView) view;
        int scrollY = scrollView.getScrollY();
        int height = scrollView.getChildAt(0).getMeasuredHeight();
        int scrollViewMeasuredHeight = scrollView.getMeasuredHeight();
        // Bottom means scrollY equals child height minus view height, for example 2000 − 800 =
        // 1200.
        if(scrollY == (height-scrollViewMeasuredHeight)&&container.currentViewIndex==0){
            container.canPullUp = true;
        }else{
            container.canPullUp = false;
        }
        return false;
    }
}
