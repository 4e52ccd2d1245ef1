/*
 * Clears the brand text field on any touch. It returns false so the field still gets the event for
 * its normal focus and cursor handling.
 */
package com.obbetia.irredkey.activity.remoter.remotes;

import android.view.MotionEvent;
import android.view.View;

class CustomizeBrandTouchListener implements android.view.View.OnTouchListener {
    final CustomizeFragment fragment;

    CustomizeBrandTouchListener(CustomizeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.brandEditText.setText("");
        return false;
    }
}
