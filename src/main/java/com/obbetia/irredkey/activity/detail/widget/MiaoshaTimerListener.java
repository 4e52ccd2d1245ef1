/*
 * Turns countdown status changes into ActivityInfo events with code 2. Status 2 shows the item
 * view and posts its position as msg, so a SinglePriceView bound to that position switches to the
 * activity price. Status 3 disables the goods dialog's activity price, hides the view and posts
 * msg "3". Other statuses post nothing.
 */
package com.obbetia.irredkey.activity.detail.widget;

import android.view.View;

import com.obbetia.irredkey.activity.channel.widget.TimerTextView3;
import com.obbetia.irredkey.data.ActivityInfo;

import de.greenrobot.event.EventBus;

class MiaoshaTimerListener implements TimerTextView3.OnTimerStatusChangeListener{

    final MiaoshaItemView view;

    MiaoshaTimerListener(MiaoshaItemView view){
        this.view=view;
    }

    @Override
    public void onStatusChanged(View view, int status) {
        ActivityInfo activityInfo = new ActivityInfo();
        activityInfo.code = 2;
        if(status==2){
            this.view.setVisibility(View.VISIBLE);
            activityInfo.msg = this.view.position+"";
            EventBus.getDefault().post(activityInfo);
        }
        if(status==3){
            activityInfo.msg = "3";
            if (this.view.goodsDialog != null) {
                this.view.goodsDialog.disableActivity();
            }
            this.view.setVisibility(View.GONE);
            EventBus.getDefault().post(activityInfo);
        }
    }
}
