/*
 * Keeps the TV tab row in step with the view pager and sends an analytics event with the index of
 * each newly selected page.
 */
package com.obbetia.irredkey.activity.home.fragment.tab;

import android.support.v4.view.ViewPager;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

class TvPaiPageListener implements ViewPager.OnPageChangeListener{

    TvPaiPageListener(FragmentTVPai tvPai){
        this.tvPai = tvPai;
    }

    final FragmentTVPai tvPai;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The tab highlight is updated before the event is sent.
        tvPai.selectTab(position);
        Map<String, String> map = new HashMap<>();
        // The index is sent as text, so page 1 is sent as "1".
        map.put("position", position + "");
        MobclickAgent.onEvent(tvPai.getActivity(), "click_tv_station_type_switch", map);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
