/*
 * Closes the long-video screen: a click on the attached view calls finish on the activity it was
 * built with.
 */
package com.obbetia.video.tvpai;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final LongVideoActivity activity;

    CloseClickListener(LongVideoActivity longVideoActivity) {
        activity = longVideoActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
