/*
 * Opens the mall channel screen from the empty-cart view and closes the current screen. An event
 * is posted on the default EventBus first.
 */
package com.obbetia.irredkey.activity.shoppingcar.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.obbetia.irredkey.activity.channel.ChannelActivity;
import com.obbetia.irredkey.data.ShoppingCarResp;
import com.zcl.zredkey.R;

import de.greenrobot.event.EventBus;

class GoMallClickListener implements View.OnClickListener {
    final ShoppingCarNoGoodView view;

    GoMallClickListener(ShoppingCarNoGoodView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {

        // The posted response carries only a msg set to the current time in milliseconds minus
        // 1000, as text.
        ShoppingCarResp trigger = new ShoppingCarResp();
        trigger.msg = (System.currentTimeMillis() - 1000) + "";
        EventBus.getDefault().post(trigger);

        // The extras choose the channel screen's service type and title.
        Intent intent = new Intent(view.context, ChannelActivity.class);
        intent.putExtra("service_type", "101");
        intent.putExtra("service_title", "移动商城");
        // The current activity is finished right after starting the next one. Its exit uses the
        // no_slide_exit animation with no enter animation.
        view.context.startActivity(intent);
        ((Activity) view.context).finish();
        ((Activity) view.context).overridePendingTransition(0, R.anim.no_slide_exit);
    }
}
