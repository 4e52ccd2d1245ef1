/*
 * Click handler that starts the learning flow by calling startLearn on the LearnActivity it was
 * given.
 */
package com.obbetia.irredkey.activity.remoter;

import android.view.View;

class LearnClickListener implements View.OnClickListener {

    final LearnActivity activity;

    LearnClickListener(LearnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startLearn();
    }

}
