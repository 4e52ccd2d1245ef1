/*
 * Returns true for every touch on the filter overlay, so the touch is consumed there and the views
 * underneath never receive it.
 */
package com.obbetia.skyclientcenter.home;

import android.view.MotionEvent;
import android.view.View;

class VodSortTouchListener implements View.OnTouchListener {

    final SkyVODMainActivity activity;

    VodSortTouchListener(SkyVODMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }

}
