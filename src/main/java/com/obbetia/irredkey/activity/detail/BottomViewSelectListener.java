/*
 * Receives the ScrollViewContainer callback fired when the bottom view is selected. If detail data
 * has loaded, it records a scroll_detail_introduction analytics event with the same s_type,
 * p_category and combined key that the other detail listeners send.
 */
package com.obbetia.irredkey.activity.detail;

import com.obbetia.irredkey.activity.detail.widget.ScrollViewContainer;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.data.DetailResp;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class BottomViewSelectListener implements ScrollViewContainer.BottomViewSelectCallback {
    final DetailActivity activity;

    BottomViewSelectListener(DetailActivity detailactivity) {
        super();
        activity = detailactivity;
    }

    @Override
    public void onSelectBottomView() {
        DebugLog.error("DetailActivity", "onSelectBottomView");
        // Without a loaded response no event is sent, so selections made before the detail reply
        // arrives go unrecorded.
        if (activity.detailResp != null && activity.detailResp.data != null) {
            DetailResp.DetailData detaildata = activity.detailResp.data;
            HashMap hashmap = new HashMap();
            hashmap.put("s_type", (new StringBuilder()).append("").append(detaildata.s_type).toString());
            hashmap.put("p_category", detaildata.p_category);
            hashmap.put("s_type_p_category", (new StringBuilder()).append(detaildata.s_type).append(detaildata.p_category).toString());
            MobclickAgent.onEvent(activity, "scroll_detail_introduction", hashmap);
        }
    }
}
