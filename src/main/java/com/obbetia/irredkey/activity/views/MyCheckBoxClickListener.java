package com.obbetia.irredkey.activity.views;

import android.view.View;

class MyCheckBoxClickListener implements View.OnClickListener {

    MyCheckBox box;

    MyCheckBoxClickListener(MyCheckBox box) {
        this.box = box;
    }


    @Override
    public void onClick(View v) {
        // checked and both backgrounds are static on MyCheckBox, so every instance reads and flips
        // the same state.
        if (MyCheckBox.checked) {
            box.imageView.setBackgroundResource(MyCheckBox.offBackground);
            MyCheckBox.checked = false;
        } else {
            box.imageView.setBackgroundResource(MyCheckBox.onBackground);
            MyCheckBox.checked = true;
        }

        // The listener is told only after the background and the state have both been updated.
        box.listener.onChanged(MyCheckBox.checked);

    }
}
