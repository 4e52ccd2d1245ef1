/*
 * Sends the typed comment when clicked. A user who is not logged in is sent to the captcha login
 * activity instead, and nothing is posted.
 */
package com.obbetia.video.player;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.obbetia.irredkey.activity.login.CoocaaCaptchaLoginActivity;
import com.umeng.analytics.MobclickAgent;

class SendClickListener implements View.OnClickListener {
    final DetailListFragment fragment;

    SendClickListener(DetailListFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.isLoggedIn()) {
            Intent intent = new Intent(fragment.getActivity(), CoocaaCaptchaLoginActivity.class);
            fragment.startActivity(intent);
        } else {
            String content = fragment.commentInput.getText().toString();
            // An empty box is ignored, with no request and no analytics event; the click event is
            // counted only after postComment has been called.
            if (!TextUtils.isEmpty(content)) {
                fragment.postComment(fragment.videoId, content);

                MobclickAgent.onEvent(fragment.getActivity(), "click_video_vddetail_comment");
            }
        }
    }
}
