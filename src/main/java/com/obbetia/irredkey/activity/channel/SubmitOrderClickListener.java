/*
 * Opens the order screen from the channel page's submit button and logs a "click_channel_book"
 * analytics event that carries the channel title.
 */
package com.obbetia.irredkey.activity.channel;

import android.content.Intent;
import android.view.View;

import com.obbetia.irredkey.activity.order.OrderFrameActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

// package-private
class SubmitOrderClickListener implements View.OnClickListener {

    private final ChannelActivity activity;

    SubmitOrderClickListener(ChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, OrderFrameActivity.class);
        // The launching Intent's string extra "service_type" is passed on as an int under the
        // different key "serviceType". It must parse as an integer, or Integer.parseInt throws.
        if (activity.getIntent() != null && activity.getIntent().hasExtra("service_type")) {
            intent.putExtra("serviceType", Integer.parseInt(activity.getIntent().getStringExtra("service_type")));
        }
        activity.startActivity(intent);
        Map<String, String> map = new HashMap<>();
        map.put("title", activity.serviceTitle);
        MobclickAgent.onEvent(activity, "click_channel_book", map);
    }
}
