/*
 * Map tap listener for SelectAddressActivity. A tap on an empty spot or on a point of interest
 * moves the marker there and asks the shared LocationProvider to reverse-geocode that point; the
 * result arrives in the activity's onGetReverseGeoCodeResult.
 */
package com.obbetia.irredkey.map;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;

class MapClickHandler implements BaiduMap.OnMapClickListener {

	final SelectAddressActivity activity;
	
	MapClickHandler(SelectAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMapClick(LatLng point) {
		activity.showMarker(point.latitude, point.longitude);
		activity.locationProvider.reverseGeocode(point.latitude,point.longitude);
	}

	@Override
	public boolean onMapPoiClick(MapPoi poi) {
		activity.showMarker(poi.getPosition().latitude, poi.getPosition().longitude);
		activity.locationProvider.reverseGeocode(poi.getPosition().latitude,poi.getPosition().longitude);
		return false;
	}
	
}
