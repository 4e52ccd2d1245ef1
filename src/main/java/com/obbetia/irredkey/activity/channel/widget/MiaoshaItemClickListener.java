/*
 * Opens a flash-sale row's router when the row itself is tapped, then logs an analytics event. It
 * reads the item by position from the seckillItems list that MiaoshaListView received in bindData.
 */
package com.obbetia.irredkey.activity.channel.widget;

import android.view.View;
import android.widget.AdapterView;

import com.obbetia.irredkey.data.ModuleListResp;
import com.obbetia.utils.UIHelper;
import com.umeng.analytics.MobclickAgent;

class MiaoshaItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final MiaoshaListView owner;

    MiaoshaItemClickListener(MiaoshaListView miaoshaListView) {
        owner = miaoshaListView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ModuleListResp.ItemData item = owner.seckillItems.get(position);
        if (item != null) {
            if (item.isClickable()) {
                UIHelper.startActivityByURL(owner.context, item.routers);

                // The section tag goes in after "click_", so with sectionTag "home" the event name
                // becomes "click_home_miaosha".
                MobclickAgent.onEvent(owner.context, new StringBuffer("click_miaosha").insert(6, owner.sectionTag + "_").toString());
            }
        }
    }
}
