/*
 * Logs a MobclickAgent event whenever a page is selected on the order record list pager; scroll
 * callbacks do nothing.
 */
package com.obbetia.ttg.order;

import android.support.v4.view.ViewPager;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

class RecordPageChangeListener implements ViewPager.OnPageChangeListener {
    final TTGOrderRecordListActivity activity;

    RecordPageChangeListener(TTGOrderRecordListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Map<String, String> eventMap = new HashMap<>();
        // The addition runs before the string concatenation, so position 0 is sent as "1" and
        // position 2 as "3".
        eventMap.put("type", position + 1 + "");
        MobclickAgent.onEvent(activity.context, "ttg_click_recordList_indicator_state",
                eventMap);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
