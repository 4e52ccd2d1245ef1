/*
 * Handles touches on one TV grid cell. A press shows the pressed image and records a tracking
 * event. A release sends or learns the key's code and restores the image. A cancel restores the
 * image.
 */
package com.obbetia.irredkey.activity.remoter.remotes;

import android.view.MotionEvent;
import android.view.View;

import com.obbetia.api.EventTracker;

class TVKeyTouchListener implements android.view.View.OnTouchListener {
    final int position;
    final TVGridAdapter adapter;

    TVKeyTouchListener(TVGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Positions 1 and 12 have no key and do nothing on press or release. A cancel
                // still resets their image.
                if (position != 1 && position != 12) {
                    v.setBackgroundResource(adapter.pressedImages[position]);
                    
                    // The key value is reported as text. For example, position 4 reports "15"
                    // through trackCodesendStb.
                    String category = adapter.keyCodes[position] + "";
                    EventTracker.trackCodesendStb(adapter.context, category);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (position != 1 && position != 12) {
                    // Sending happens on release, so a gesture that ends in ACTION_CANCEL sends
                    // nothing.
                    adapter.fragment.learnOrSendIR(adapter.fragment.startLearning(),
                            adapter.keyCodes[position], v);
                    
                    v.setBackgroundResource(adapter.releaseImages[position]);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                v.setBackgroundResource(adapter.releaseImages[position]);
                
                break;
            default:
                break;
        }

        // Returning true consumes ACTION_DOWN, which is needed for the view to go on receiving the
        // UP or CANCEL events for the same touch.
        return true;
    }
}
