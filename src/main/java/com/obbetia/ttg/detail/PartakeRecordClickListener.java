/*
 * Opens the all-participation-records page for the goods and period the detail activity currently
 * shows, passing both ids as extras, and logs an analytics event for the click.
 */
package com.obbetia.ttg.detail;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

/**
 * 点击“所有参与记录”按钮的事件监听器
 */
class PartakeRecordClickListener implements View.OnClickListener {
    final TTGDetailActivity activity;

    PartakeRecordClickListener(TTGDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, TTGAllPartakeActivity.class);
        intent.putExtra("goods_id", activity.goodsId);
        intent.putExtra("period_id", activity.periodId);
        activity.startActivity(intent);
        MobclickAgent.onEvent(activity, "ttg_click_detail_record");
    }
}
