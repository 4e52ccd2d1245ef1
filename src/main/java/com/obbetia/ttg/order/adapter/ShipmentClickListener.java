/*
 * Opens TTGShipmentsActivity for a won record when its shipment button is tapped, passing the row
 * position, goods id, period id, title and thumbnail. It then logs a Umeng click event.
 */
package com.obbetia.ttg.order.adapter;

import android.content.Intent;
import android.view.View;

import com.obbetia.ttg.data.TTGOrderRecordResp;
import com.obbetia.ttg.order.TTGShipmentsActivity;
import com.umeng.analytics.MobclickAgent;

class ShipmentClickListener implements View.OnClickListener{
    final PublishedRecordAdapter adapter;
    final int position;
    final TTGOrderRecordResp.DataBean bean;

    ShipmentClickListener(PublishedRecordAdapter adapter, int position, TTGOrderRecordResp.DataBean obj) {
            this.adapter = adapter;
            this.position = position;
            this.bean = obj;
            }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, TTGShipmentsActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("goods_id", bean.goods_id);
        intent.putExtra("period_id", bean.period_id);
        intent.putExtra("goods_title", bean.goods_title);
        intent.putExtra("thumbnail", bean.thumbnail);
        // Started through the adapter's fragment with request code 2, which differs from the 1
        // that ConversionClickListener uses.
        adapter.fragment.startActivityForResult(intent, 2);
        MobclickAgent.onEvent(adapter.context, "ttg_click_recordList_delivery");
    }
}
