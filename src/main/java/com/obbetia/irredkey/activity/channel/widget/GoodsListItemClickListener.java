/*
 * Handles taps on the single-column goods list. It looks up the tapped item in its owner's list,
 * ignores null or non-clickable items, opens the item's routers target and logs an analytics
 * event.
 */
package com.obbetia.irredkey.activity.channel.widget;

import android.view.View;
import android.widget.AdapterView;

import com.obbetia.irredkey.data.ModuleListResp;
import com.obbetia.utils.UIHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * 商品列表项点击监听器
 */

class GoodsListItemClickListener implements AdapterView.OnItemClickListener {

    final GoodsListView owner;

    GoodsListItemClickListener(GoodsListView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        ModuleListResp.ItemData item = owner.items.get(position);
        if (item == null) return;

        // The event name inserts the prefix and an underscore at offset 6 of "click_topic", so
        // prefix "home" gives "click_home_topic". A null prefix gives "click_null_topic".
        if (!item.isClickable()) return;

        //进入
        UIHelper.startActivityByURL(owner.context, item.routers);

        // 打点事件
        MobclickAgent.onEvent(owner.context, new StringBuffer("click_topic").insert(6, owner.eventPrefix + "_").toString());
    }
}
