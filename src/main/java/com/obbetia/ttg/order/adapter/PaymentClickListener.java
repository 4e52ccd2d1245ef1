/*
 * Opens TTGOrderPayActivity for a record when its buy button is tapped, passing the goods id and
 * period id, and logs a Umeng event. It starts the screen from the adapter's context with no
 * request code, so no result comes back to the list.
 */
package com.obbetia.ttg.order.adapter;

import android.content.Intent;
import android.view.View;

import com.obbetia.ttg.data.TTGOrderRecordResp;
import com.obbetia.ttg.order.TTGOrderPayActivity;
import com.umeng.analytics.MobclickAgent;

class PaymentClickListener implements View.OnClickListener {
    final PaymentRecordAdapter adapter;
    final TTGOrderRecordResp.DataBean bean;

    PaymentClickListener(PaymentRecordAdapter adapter, TTGOrderRecordResp.DataBean obj) {
        this.adapter = adapter;
        this.bean = obj;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, TTGOrderPayActivity.class);
        intent.putExtra("goods_id", bean.goods_id);
        intent.putExtra("period_id", bean.period_id);
        adapter.context.startActivity(intent);
        MobclickAgent.onEvent(adapter.context, "ttg_click_recordList_buy");
    }
}
