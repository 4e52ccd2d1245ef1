/*
 * Switches the video pager to a clicked category tab and reports that category's id to analytics,
 * using -1 when no id can be found.
 */
package com.obbetia.irredkey.activity.home.fragment.tab;

import com.obbetia.video.views.VideoTabsBar;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

class VideoCategorySelectListener implements VideoTabsBar.TabListener {

    VideoCategorySelectListener(FragmentVideo fragmentVideo){
        this.fragmentVideo = fragmentVideo;
    }

    final FragmentVideo fragmentVideo;

    @Override
    public void onTabClick(int position) {
        // Jumps without animation; the event below is sent whatever page results.
        fragmentVideo.viewPager.setCurrentItem(position, false);
        // Tab 0 has no class entry, so tab n reads data entry n-1; for example position 3 gives
        // data.get(2).classifyId, while position 0, missing data or a null entry gives -1.
        int id = position > 0 && fragmentVideo.classListResp != null && fragmentVideo.classListResp.data != null && fragmentVideo.classListResp.data.get(position - 1) != null ? fragmentVideo.classListResp.data.get(position - 1).classifyId : -1;
        Map map = new HashMap<>();
        map.put("id", id);
        MobclickAgent.onEvent(fragmentVideo.getContext(), "click_video_home_category", map);
    }

    @Override
    public void onFilterClick() {

    }
}
