/*
 * Opens FollowActivity from the movie center screen when the follow entry is clicked, with no
 * extras on the intent.
 */
package com.obbetia.video.myvideo;

import android.content.Intent;
import android.view.View;

class MyMovieCenterFollowClickListener implements View.OnClickListener {
    final MyMovieCenterActivity activity;

    MyMovieCenterFollowClickListener(MyMovieCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, FollowActivity.class);
        activity.startActivity(intent);
    }
}
