/*
 * Consumes reverse-geocode results for the address screen. geoCodeStatus tells why the lookup was
 * made: 1 rebuilds the nearby-places list, and any other value copies province, city and district
 * into editAddress. Whenever the result has address details, they are shared through
 * LocationProvider, applied through applyGeoResult and used to query the region. needsRefresh or a
 * missing originalAddress decides whether the geocoded names or the stored ones are sent.
 */
package com.obbetia.irredkey.activity.order;

import android.view.View;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.obbetia.irredkey.activity.order.adapter.NearbyAddressAdapter;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.map.LocationProvider;

class ReverseGeoCodeListener implements OnGetGeoCoderResultListener {
    final OrderAddressActivity activity;

    ReverseGeoCodeListener(OrderAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        if (result != null) {
            DebugLog.debug("OrderAddressActivity", "onGetReverseGeoCodeResult,describeContents:" + result.describeContents() + ",address:" + result.getAddress());
            // The components are stored even when null, so a lookup without details clears the
            // previous ones.
            this.activity.addressComponent = result.getAddressDetail();
            if (this.activity.geoCodeStatus == 1) {
                // With status 1, editAddress is left alone and only the nearby list changes.
                this.activity.poiInfos = result.getPoiList();
                // A null list hides the nearby section, while an empty list still shows it with no
                // rows.
                if (this.activity.poiInfos != null) {
                    this.activity.nearbyLayout.setVisibility(View.VISIBLE);
                    this.activity.nearbyAdapter = new NearbyAddressAdapter(this.activity);
                    this.activity.nearbyAdapter.setPoiItems(this.activity.poiInfos);
                    this.activity.nearbyListView.setAdapter(this.activity.nearbyAdapter);
                } else {
                    this.activity.nearbyLayout.setVisibility(View.GONE);
                }
            } else if (this.activity.addressComponent != null) {
                this.activity.editAddress.province = this.activity.addressComponent.province;
                this.activity.editAddress.city = this.activity.addressComponent.city;
                this.activity.editAddress.county = this.activity.addressComponent.district;
            }
            if (this.activity.addressComponent != null) {
                LocationProvider.getInstance().setAddressComponent(this.activity.addressComponent);
                DebugLog.debug("OrderAddressActivity", "province:" + this.activity.addressComponent.province);
                DebugLog.debug("OrderAddressActivity", "city:" + this.activity.addressComponent.city);
                DebugLog.debug("OrderAddressActivity", "distric:" + this.activity.addressComponent.district);
                DebugLog.debug("OrderAddressActivity", "street:" + this.activity.addressComponent.street);
                DebugLog.debug("OrderAddressActivity", "streetNumber:" + this.activity.addressComponent.streetNumber);
                this.activity.applyGeoResult(this.activity.addressComponent);
                // With no originalAddress, or after a place tap has set needsRefresh, the geocoded
                // province, city and district are queried; otherwise the activity's own province,
                // city and county fields are used.
                if (this.activity.originalAddress == null || this.activity.needsRefresh) {
                    this.activity.queryRegion(this.activity.addressComponent.province, this.activity.addressComponent.city, this.activity.addressComponent.district);
                    return;
                } else {
                    this.activity.queryRegion(this.activity.province, this.activity.city, this.activity.county);
                    return;
                }
            }
            return;
        }
        // A null result is only logged, and nothing on screen changes.
        DebugLog.debug("OrderAddressActivity", "onGetReverseGeoCodeResult, null");
    }
}
