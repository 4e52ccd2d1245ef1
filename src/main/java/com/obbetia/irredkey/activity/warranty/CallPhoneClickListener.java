/*
 * Dials the after-sales number shown on the warranty detail screen and logs the tap as an
 * analytics event.
 */
package com.obbetia.irredkey.activity.warranty;

import android.view.View;

import com.obbetia.irredkey.activity.warranty.api.WarrantyFileHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * 点击事件
 */
class CallPhoneClickListener implements View.OnClickListener {
    final WarrantyInfoActivity activity;

    CallPhoneClickListener(WarrantyInfoActivity warrantyInfoActivity) {
        this.activity = warrantyInfoActivity;
    }

    @Override
    public void onClick(View v) {
        // The number comes from the view's current text, so whatever bindDetail displayed,
        // including its fallback number, is what gets dialed and logged.
        WarrantyFileHelper.getInstance().showDialPrompt(activity.context, activity.afterSalePhoneTv.getText().toString());
        MobclickAgent.onEvent(activity.context, "click_warranty_detail_call_phone", activity.afterSalePhoneTv.getText().toString());
    }
}
