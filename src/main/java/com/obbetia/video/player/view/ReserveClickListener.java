/*
 * Routes a tap on the reserve button: with no network it shows a short toast, when logged in it
 * calls reserveVideo on the item view, and otherwise it opens the login activity.
 */
package com.obbetia.video.player.view;

import android.content.Intent;
import android.view.View;

import com.obbetia.irredkey.activity.login.CoocaaCaptchaLoginActivity;
import com.obbetia.utils.NetworkUtil;
import com.obbetia.utils.android.ToastUtils;

class ReserveClickListener implements View.OnClickListener {
    final VideoRelatedItemView itemView;

    ReserveClickListener(VideoRelatedItemView videoRelatedItemView) {
        itemView = videoRelatedItemView;
    }

    @Override
    public void onClick(View view) {
    	// The network is checked before the login, so an offline tap never opens the login screen.
    	if (!NetworkUtil.isNetworkConnected(itemView.getContext())) {
            ToastUtils.showShort(itemView.getContext(), "请检查网络");
        } else if (itemView.isLoggedIn()) {
            itemView.reserveVideo();
        } else {
            Intent intent = new Intent(itemView.getContext(), CoocaaCaptchaLoginActivity.class);
            itemView.getContext().startActivity(intent);
        }
    }
}
