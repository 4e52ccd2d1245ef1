/*
 * Opens a goods row's router when a row in a SingleGoodsListView is tapped, then logs an analytics
 * event. It reads the tapped item by position from the list the owner view stored in bindData.
 */
package com.obbetia.irredkey.activity.channel.widget;

import android.view.View;
import android.widget.AdapterView;

import com.obbetia.irredkey.data.ModuleListResp;
import com.obbetia.utils.UIHelper;
import com.umeng.analytics.MobclickAgent;

class GoodsItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final SingleGoodsListView owner;

    GoodsItemClickListener(SingleGoodsListView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ModuleListResp.ItemData item = owner.items.get(position);
        if (item != null) {
            if (item.isClickable()) {
                UIHelper.startActivityByURL(owner.context, item.routers);
                // insert(6, ...) puts the section tag right after "click_", so with sectionTag
                // "home" the event name is "click_home_single_goods".
                MobclickAgent.onEvent(owner.context, new StringBuffer("click_single_goods").insert(6, owner.sectionTag + "_").toString());
            }
        }
    }
}
