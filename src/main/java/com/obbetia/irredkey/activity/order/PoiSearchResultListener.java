/*
 * Receives Baidu place-search results for the address screen. onGetPoiResult logs every address
 * and place in the result. When the place list is present, it builds a new AddressListAdapter over
 * it and swaps the normal body for the search layout; BaiduRecommendItemClickListener and
 * ShowSearchListClickListener both hide that layout again. Place-detail results are only logged.
 */
package com.obbetia.irredkey.activity.order;

import android.view.View;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiAddrInfo;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.obbetia.irredkey.activity.order.adapter.AddressListAdapter;
import com.obbetia.irredkey.app.DebugLog;

import java.util.List;

class PoiSearchResultListener implements OnGetPoiSearchResultListener {
    final OrderAddressActivity activity;

    PoiSearchResultListener(OrderAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        DebugLog.debug("OrderAddressActivity", "onGetPoiResult,result:" + result.toString());
        DebugLog.debug("OrderAddressActivity", "onGetPoiResult,poiNumber:" + result.getTotalPoiNum());
        // The address entries from getAllAddr are only logged and never reach the screen.
        List<PoiAddrInfo> poiaddInfos = result.getAllAddr();
        if (poiaddInfos != null) {
            for (int i = 0; i < poiaddInfos.size(); i++) {
                PoiAddrInfo info = poiaddInfos.get(i);
                DebugLog.debug("OrderAddressActivity", "address[" + i + "]:address:" + info.address + ",name:" + info.name + ",location:" + info.location);
            }
        }
        List<PoiInfo> poiInfos = result.getAllPoi();
        // A null place list leaves the current layout and the previous search adapter in place. An
        // empty list still switches to the search layout, which then has no rows.
        if (poiInfos != null) {
            for (int i = 0; i < poiInfos.size(); i++) {
                PoiInfo info = poiInfos.get(i);
                DebugLog.debug("OrderAddressActivity", "poi,pid:" + info.uid + ",name:" + info.name + ",address:" + info.address);
            }
            // Each result gets a new adapter, so a new search replaces the earlier items instead
            // of adding to them.
            this.activity.searchAdapter = new AddressListAdapter(this.activity);
            this.activity.searchAdapter.setItems(poiInfos);
            this.activity.searchListView.setAdapter(this.activity.searchAdapter);
            this.activity.normalBody.setVisibility(View.GONE);
            this.activity.addressSearchLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult detailResult) {
        DebugLog.debug("OrderAddressActivity", "onGetPoiDetailResult,result:" + detailResult);
    }
}
