/*
 * Click handler that opens MallHomePageActivity from the hall fragment and then records the
 * click_red_packet_gold analytics event.
 */
package com.obbetia.video.redpacket;

import android.content.Intent;
import android.view.View;

import com.obbetia.irredkey.activity.mall.MallHomePageActivity;
import com.umeng.analytics.MobclickAgent;

class MallClickListener implements View.OnClickListener {

    final FragmentHall hall;

    MallClickListener(FragmentHall hall) {
        this.hall = hall;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(v.getContext(), MallHomePageActivity.class);
        hall.startActivity(intent);
        MobclickAgent.onEvent(hall.getContext(), "click_red_packet_gold");
    }
}
