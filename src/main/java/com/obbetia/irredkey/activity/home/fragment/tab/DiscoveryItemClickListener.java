/*
 * Handles a tap on one discovery list row. It logs a MobclickAgent event carrying the row's title,
 * then opens the row's router through UIHelper, reading both from the adapter's current list at
 * the stored position.
 */
package com.obbetia.irredkey.activity.home.fragment.tab;

import android.view.View;

import com.obbetia.utils.UIHelper;
import com.obbetia.video.data.tvstation.DiscoveryLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

class DiscoveryItemClickListener implements View.OnClickListener {
    final DiscoveryListAdapter adapter;
    final int position;

    DiscoveryItemClickListener(DiscoveryListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
		Map<String, String> map =new HashMap<String, String>();
		// String concatenation turns a null title into the text "null" rather than failing.
		map.put("title", ""+adapter.items.get(position).title);
		MobclickAgent.onEvent(adapter.context,
				"click_discover_list_item",map);
        UIHelper.startActivityByURL(adapter.context, adapter.items.get(position).router);
    }
}
