/*
 * On a click, opens UserDetailActivity from the card's context and passes the card video's userId
 * as mCheckUserId. No analytics event is sent.
 */
package com.obbetia.video.homepage.view;

import android.content.Intent;
import android.view.View;

import com.obbetia.video.userdetail.UserDetailActivity;

class TvUserClickListener implements View.OnClickListener{
    final TvPaiWallItemView view;

    TvUserClickListener(TvPaiWallItemView tvPaiWallItemView) {
        this.view = tvPaiWallItemView;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(view.getContext(), UserDetailActivity.class);
        intent.putExtra("mCheckUserId", view.video.userId);
        view.getContext().startActivity(intent);
    }
}
