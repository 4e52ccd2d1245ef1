/*
 * Handles the buy button on the detail page. While the current period's status is 1, it opens the
 * order payment screen for the current goods and period. Otherwise it moves the activity to the
 * next period, if one exists, and reloads the detail.
 */
package com.obbetia.ttg.detail;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.obbetia.ttg.data.TTGDetailResp;
import com.obbetia.ttg.order.TTGOrderPayActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 购买按钮的点击监听：本期进行中则去下单，否则切换到下一期
 */
class BuyClickListener implements View.OnClickListener {
    final TTGDetailActivity activity;

    BuyClickListener(TTGDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.detailResp != null
                && activity.detailData.period_info != null) {
            TTGDetailResp.PeriodInfo periodInfo = activity.detailData.period_info;
            if (periodInfo.status == 1) {
                // checkLogin(1) gates ordering: a false result leaves the page as it is and opens
                // no order screen.
                if (activity.checkLogin(1)) {
                    Intent intent = new Intent(activity, TTGOrderPayActivity.class);
                    intent.putExtra("goods_id", activity.goodsId);
                    intent.putExtra("period_id", activity.periodId);
                    activity.startActivityForResult(intent, 0);
                }
            } else if (!TextUtils.isEmpty(periodInfo.next_period_id)) {
                activity.periodId = periodInfo.next_period_id;
                activity.loadDetail();
            }
        }
        // Logged on every click, whichever branch ran.
        MobclickAgent.onEvent(activity, "ttg_click_detail_buy");
    }
}
