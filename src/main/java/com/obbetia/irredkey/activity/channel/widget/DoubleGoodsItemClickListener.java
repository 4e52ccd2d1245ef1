/*
 * Handles taps on the two-column goods grid. It looks up the tapped item in its owner's list,
 * skips null or non-clickable items, opens the item's routers target and logs an analytics event.
 */
package com.obbetia.irredkey.activity.channel.widget;

import android.view.View;
import android.widget.AdapterView;

import com.obbetia.irredkey.data.ModuleListResp;
import com.obbetia.utils.UIHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * 双列商品列表项点击监听器
 */
class DoubleGoodsItemClickListener implements AdapterView.OnItemClickListener {

    final DoubleGoodsGridView owner;

    DoubleGoodsItemClickListener(DoubleGoodsGridView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The position indexes owner.items directly, which lines up with the adapter's copy made
        // in the same bind.
        ModuleListResp.ItemData item = owner.items.get(position);
        if (item == null) return;

        // Non-clickable items produce neither navigation nor an event. The event name inserts the
        // prefix and an underscore at offset 6 of "click_double_goods", so prefix "home" gives
        // "click_home_double_goods".
        if (!item.isClickable()) return;

        //进入
        UIHelper.startActivityByURL(owner.context, item.routers);

        // 打点事件
        MobclickAgent.onEvent(owner.context, new StringBuffer("click_double_goods").insert(6, owner.eventPrefix + "_").toString());
    }
}
