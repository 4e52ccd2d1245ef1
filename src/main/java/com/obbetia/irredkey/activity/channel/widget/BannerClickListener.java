/*
 * Handles a tap on a banner page: it opens the ItemData stored in the tapped view's tag through
 * the shared ChannelBannerAdapter, then sends an analytics event carrying the adapter's current
 * page index.
 */
package com.obbetia.irredkey.activity.channel.widget;

import android.view.View;

import com.obbetia.irredkey.data.ModuleListResp.ItemData;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

class BannerClickListener implements View.OnClickListener {
    final ChannelBannerAdapter adapter;

    BannerClickListener(ChannelBannerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ItemData item = (ItemData) v.getTag();
        adapter.openItem(item);
        Map<String, String> map = new HashMap<String, String>();
        // The page index is recorded as text, so currentPosition 3 is sent as "3".
        map.put("pageIndex", adapter.currentPosition + "");
        StringBuffer clickEventStr = new StringBuffer("click_banner");
        // Inserting at offset 6 places the stat name after "click_", so statName "home" yields the
        // event name "click_home_banner".
        MobclickAgent.onEvent(adapter.context, clickEventStr.insert(6, adapter.statName + "_").toString(), map);

    }
}
