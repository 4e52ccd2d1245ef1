/*
 * Handles a tap on a news entry: it passes the item stored as the tapped view's tag to the
 * adapter's openItem and logs an analytics event that records the position captured at
 * construction.
 */
package com.obbetia.irredkey.activity.channel.widget;

import android.view.View;

import com.obbetia.irredkey.data.ModuleListResp;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

class NewsItemClickListener implements android.view.View.OnClickListener {
    final int position;
    final ZJNewsAdapter adapter;

    NewsItemClickListener(ZJNewsAdapter zjNewsAdapter, int position) {
        adapter = zjNewsAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ModuleListResp.ItemData item = (ModuleListResp.ItemData) v.getTag();
        adapter.openItem(item);
        Map<String, String> params = new HashMap<String, String>();
        params.put("position", "" + position);
        // With moduleId "12" and position 3, the event is "click_12_news" with the parameter
        // position = "3".
        MobclickAgent.onEvent(adapter.context, new StringBuffer("click_news").insert(6, adapter.moduleId + "_").toString(), params);

    }
}
