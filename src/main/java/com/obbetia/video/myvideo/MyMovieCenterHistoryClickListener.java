/*
 * Opens HistoryActivity from the movie center screen when the history entry is clicked, with no
 * extras on the intent.
 */
package com.obbetia.video.myvideo;

import android.content.Intent;
import android.view.View;

class MyMovieCenterHistoryClickListener implements View.OnClickListener {
    final MyMovieCenterActivity activity;

    MyMovieCenterHistoryClickListener(MyMovieCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, HistoryActivity.class);
        activity.startActivity(intent);
    }
}
