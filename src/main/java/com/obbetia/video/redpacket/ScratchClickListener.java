/*
 * Click handler that opens ScratchActivity from the hall fragment and then records the
 * click_red_packet_integral analytics event.
 */
package com.obbetia.video.redpacket;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

class ScratchClickListener implements View.OnClickListener {

    final FragmentHall hall;

    ScratchClickListener(FragmentHall hall) {
        this.hall = hall;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(v.getContext(), ScratchActivity.class);
        hall.startActivity(intent);
        MobclickAgent.onEvent(hall.getContext(), "click_red_packet_integral");
    }
}
