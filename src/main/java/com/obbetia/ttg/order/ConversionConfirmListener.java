/*
 * Handles the conversion confirm button: it shows the loading indicator, asks
 * TTGConversionActivity to submit, then logs a MobclickAgent click event.
 */
package com.obbetia.ttg.order;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class ConversionConfirmListener implements View.OnClickListener {
    final TTGConversionActivity activity;

    ConversionConfirmListener(TTGConversionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showLoading();
        activity.submitConversion();
        MobclickAgent.onEvent(activity, "ttg_click_recordList_confirm_cash");
    }
}
