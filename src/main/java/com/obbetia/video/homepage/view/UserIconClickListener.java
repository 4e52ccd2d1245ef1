package com.obbetia.video.homepage.view;

import android.content.Intent;
import android.view.View;

import com.obbetia.video.userdetail.UserDetailActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * Opens the card's publisher, passing the video's userId as mCheckUserId like UserClickListener.
 * It logs the click_video_home_icon event.
 */
class UserIconClickListener implements View.OnClickListener{

    final MovieWallItemView holder;

    UserIconClickListener(MovieWallItemView holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(holder.context, UserDetailActivity.class);
        intent.putExtra("mCheckUserId", holder.video.userId);
        holder.context.startActivity(intent);
        MobclickAgent.onEvent(holder.getContext(), "click_video_home_icon");
    }
}
