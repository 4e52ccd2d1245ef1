/*
 * Opens TTGConversionActivity for a won record when its conversion button is tapped. It passes the
 * row position, award price, goods id and period id as extras, then logs a Umeng click event. Both
 * the context and the fragment come from the adapter.
 */
package com.obbetia.ttg.order.adapter;

import android.content.Intent;
import android.view.View;

import com.obbetia.ttg.data.TTGOrderRecordResp;
import com.obbetia.ttg.order.TTGConversionActivity;
import com.umeng.analytics.MobclickAgent;

class ConversionClickListener implements View.OnClickListener{
    final PublishedRecordAdapter adapter;
    final int position;
    final TTGOrderRecordResp.DataBean bean;

    ConversionClickListener(PublishedRecordAdapter adapter, int position, TTGOrderRecordResp.DataBean obj) {
            this.adapter = adapter;
            this.position = position;
            this.bean = obj;
            }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, TTGConversionActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("award_price", bean.award_price);
        intent.putExtra("goods_id", bean.goods_id);
        intent.putExtra("period_id", bean.period_id);
        // Started through the fragment with request code 1, unlike the 2 that
        // ShipmentClickListener uses.
        adapter.fragment.startActivityForResult(intent, 1);
        MobclickAgent.onEvent(adapter.context, "ttg_click_recordList_cash");
    }
}
