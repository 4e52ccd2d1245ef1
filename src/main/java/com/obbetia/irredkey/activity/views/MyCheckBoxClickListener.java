/*
 * Click listener that toggles a custom check box by swapping its image background and checked
 * flag, then reports the new state.
 */
package com.obbetia.irredkey.activity.views;

import android.view.View;

class MyCheckBoxClickListener implements View.OnClickListener {

    MyCheckBox box;

    MyCheckBoxClickListener(MyCheckBox box) {
        this.box = box;
    }


    @Override
    public void onClick(View v) {
        // Each box reads and flips its own checked state and backgrounds.
        if (box.checked) {
            box.imageView.setBackgroundResource(box.offBackground);
            box.checked = false;
        } else {
            box.imageView.setBackgroundResource(box.onBackground);
            box.checked = true;
        }

        // Runs after the flip, so the listener receives the new value: a click on an unchecked box
        // reports true.
        box.listener.onChanged(box.checked);

    }
}
