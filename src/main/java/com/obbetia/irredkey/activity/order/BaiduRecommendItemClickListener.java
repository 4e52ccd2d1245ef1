/*
 * Applies a tapped place from the Baidu search list to the address form. It hides the search list
 * and fills the address field and the activity's editAddress from the PoiInfo. It then starts a
 * reverse geocode of the place so that ReverseGeoCodeListener can complete province, city and
 * district.
 */
package com.obbetia.irredkey.activity.order;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.umeng.analytics.MobclickAgent;

class BaiduRecommendItemClickListener implements AdapterView.OnItemClickListener {
    final OrderAddressActivity activity;

    BaiduRecommendItemClickListener(OrderAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // needsRefresh makes ReverseGeoCodeListener query the region from the geocoded components
        // rather than the activity's stored province, city and county.
        this.activity.needsRefresh = true;
        PoiInfo poi = (PoiInfo) parent.getItemAtPosition(position);
        this.activity.addressSearchLayout.setVisibility(View.GONE);
        this.activity.normalBody.setVisibility(View.VISIBLE);
        this.activity.addressEdit.setText(poi.name);
        this.activity.editAddress.city = poi.city;
        this.activity.editAddress.address = poi.address;
        this.activity.editAddress.address_name = poi.name;
        this.activity.editAddress.poi_id = poi.uid;
        // Coordinates are stored as strings by appending an empty string to the double, e.g. 31.2
        // becomes "31.2".
        this.activity.editAddress.latitude = poi.location.latitude + "";
        this.activity.editAddress.longitude = poi.location.longitude + "";
        // Any status other than 1 makes ReverseGeoCodeListener copy province, city and district
        // into editAddress instead of rebuilding the nearby list.
        this.activity.geoCodeStatus = 2;
        this.activity.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(poi.location));
        MobclickAgent.onEvent(this.activity.context, "click_address_baidu_recommand");
    }
}
