/*
 * Switches the station wall's program listing to the tapped date. The adapter's selection moves,
 * stationTitle takes that date's date_str, and programFragment reloads for the current station.
 */
package com.obbetia.video.tvpai;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

class DateItemClickListener implements DateAdapter.OnItemClickListener {
    final TvStationWallFragment fragment;
    DateItemClickListener(TvStationWallFragment fragment){this.fragment = fragment;}

    @Override
    public void onItemClick(View view, int position) {
        fragment.dateAdapter.setSelectedPosition(position);
        fragment.stationTitle = fragment.dateAdapter.getSelectedDate().date_str;
        fragment.programFragment.setStationAndDate(fragment.selectedStationId, fragment.stationTitle);
        fragment.programFragment.refresh();
        Map<String, String> map = new HashMap<>();
        // The key reads tvst_id, but the value recorded is the date string held in stationTitle.
        map.put("tvst_id", fragment.stationTitle + "");
        MobclickAgent.onEvent(fragment.getActivity(), "click_tv_station_week_list_item", map);
    }
}
