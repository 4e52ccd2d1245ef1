/*
 * Applies a tapped nearby place to the address form in the same way as a tapped search result, but
 * keeps the current layout and uses geocode status 3. Like status 2, this makes
 * ReverseGeoCodeListener fill province, city and district into editAddress and query the region
 * again.
 */
package com.obbetia.irredkey.activity.order;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.umeng.analytics.MobclickAgent;

class NearbyItemClickListener implements AdapterView.OnItemClickListener {
    final OrderAddressActivity activity;

    NearbyItemClickListener(OrderAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // needsRefresh makes the region query use the new place's geocoded components instead of
        // the stored ones.
        this.activity.needsRefresh = true;
        PoiInfo poi = (PoiInfo) parent.getItemAtPosition(position);
        this.activity.addressEdit.setText(poi.name);
        this.activity.editAddress.city = poi.city;
        this.activity.editAddress.address = poi.address;
        this.activity.editAddress.address_name = poi.name;
        this.activity.editAddress.poi_id = poi.uid;
        this.activity.editAddress.latitude = poi.location.latitude + "";
        this.activity.editAddress.longitude = poi.location.longitude + "";
        this.activity.geoCodeStatus = 3;
        this.activity.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(poi.location));
        MobclickAgent.onEvent(this.activity.context, "click_address_nearby");
    }
}
