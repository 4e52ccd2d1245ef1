/*
 * Re-requests the long-video detail through the activity's loadVideoDetail on every tap.
 */
package com.obbetia.video.tvpai;

import android.view.View;

class LongVideoRetryListener implements View.OnClickListener {
    final LongVideoActivity activity;
    LongVideoRetryListener(LongVideoActivity a){activity = a;}
    @Override
    public void onClick(View v) {
        activity.loadVideoDetail();
    }
}
