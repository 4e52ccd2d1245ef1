/*
 * Click handler for receiving a red packet: records an analytics event, then sends users who are
 * not logged in to the captcha login activity and asks FragmentHall to load partner info for
 * logged-in users.
 */
package com.obbetia.video.redpacket;

import android.content.Intent;
import android.view.View;

import com.obbetia.irredkey.activity.login.CoocaaCaptchaLoginActivity;
import com.obbetia.utils.UIHelper;
import com.umeng.analytics.MobclickAgent;

class ReceiveClickListener implements View.OnClickListener {

    final FragmentHall hall;

    ReceiveClickListener(FragmentHall hall) {
        this.hall = hall;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(hall.getContext(), "click_red_packet_receive_red_packet");
        if (!UIHelper.isLogin()) {
            hall.startActivity(new Intent(hall.getActivity(), CoocaaCaptchaLoginActivity.class));
        } else {
            hall.loadPartnerInfo();
        }
    }
}
