/*
 * On a click, opens UserDetailActivity from the movie card's context and passes the video's userId
 * as mCheckUserId. No analytics event is sent.
 */
package com.obbetia.video.homepage.view;

import android.content.Intent;
import android.view.View;

import com.obbetia.video.userdetail.UserDetailActivity;

class UserClickListener implements View.OnClickListener {

    final MovieWallItemView holder;

    UserClickListener(MovieWallItemView holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(holder.getContext(), UserDetailActivity.class);
        intent.putExtra("mCheckUserId", holder.video.userId);
        holder.getContext().startActivity(intent);
    }
}
