/*
 * Opens MyCollectActivity from the movie center screen when the collection entry is clicked, with
 * no extras on the intent.
 */
package com.obbetia.video.myvideo;

import android.content.Intent;
import android.view.View;

class MyMovieCenterCollectClickListener implements  View.OnClickListener {
    final MyMovieCenterActivity activity;

    MyMovieCenterCollectClickListener(MyMovieCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MyCollectActivity.class);
        activity.startActivity(intent);
    }
}
