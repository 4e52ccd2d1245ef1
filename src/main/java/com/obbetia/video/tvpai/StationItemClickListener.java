/*
 * Switches the program listing to the tapped station. The adapter highlights the row, and its
 * tvst_id becomes selectedStationId. programFragment then reloads for that station and the current
 * stationTitle date, and the tap is logged with the station id.
 */
package com.obbetia.video.tvpai;

import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

class StationItemClickListener implements AdapterView.OnItemClickListener {
    final TvStationWallFragment fragment;
    StationItemClickListener(TvStationWallFragment fragment){this.fragment = fragment;}

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        fragment.stationAdapter.setSelectedIndex(position);
        // position comes from the list itself, so getSelectedStation finds a row here rather than
        // returning null.
        fragment.selectedStationId = fragment.stationAdapter.getSelectedStation().tvst_id;
        fragment.programFragment.setStationAndDate(fragment.selectedStationId, fragment.stationTitle);
        fragment.programFragment.refresh();
        Map<String, String> map = new HashMap<>();
        map.put("tvst_id", fragment.selectedStationId + "");
        MobclickAgent.onEvent(fragment.getActivity(), "click_tv_station_list_item", map);
    }
}
