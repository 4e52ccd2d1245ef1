/*
 * Touch listener that returns false for every event, so touches are not consumed and pass on to
 * the view's normal handling.
 */
package com.obbetia.irredkey.activity;

import android.view.MotionEvent;
import android.view.View;

class NoOpTouchListener implements View.OnTouchListener {
    final CantControlActivity owner;

    NoOpTouchListener(CantControlActivity owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
