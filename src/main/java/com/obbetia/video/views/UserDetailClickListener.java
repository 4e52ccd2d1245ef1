/*
 * Opens UserDetailActivity for the row's user when the row is tapped, passing info.userId under
 * the "mCheckUserId" extra, and logs a list-click analytics event. The intent is built from
 * getContext() but started through the view's context field.
 */
package com.obbetia.video.views;

import android.content.Intent;
import android.view.View;

import com.obbetia.video.userdetail.UserDetailActivity;
import com.umeng.analytics.MobclickAgent;

class UserDetailClickListener implements View.OnClickListener {
    final UserInfoListItemView itemView;

    UserDetailClickListener(UserInfoListItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        Intent userDetail = new Intent(itemView.getContext(), UserDetailActivity.class);
        userDetail.putExtra("mCheckUserId", itemView.info.userId);
        itemView.context.startActivity(userDetail);

        MobclickAgent.onEvent(itemView.getContext(), "click_video_myconcern_list");
    }
};
