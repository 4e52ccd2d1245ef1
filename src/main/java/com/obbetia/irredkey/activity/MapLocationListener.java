/*
 * Copies each new compass heading into the store-detail map's "my location" marker, using the
 * activity's static coordinates.
 */
package com.obbetia.irredkey.activity;

import com.baidu.mapapi.map.MyLocationData;
import com.obbetia.irredkey.map.OrientationListener;

/**
 * @ClassName: MapLocationListener
 * @Description: 方向回调, 更新百度地图上的定位方向。 门店详情
 * @Listener: StoreDetailActivity
 */
final class MapLocationListener implements OrientationListener.OnOrientationChangedListener {

	@Override
	public void onOrientationChanged(float x) {
		StoreDetailActivity.mapStatus = (int) x;

		// The heading is truncated to an int first (123.7 becomes 123). The accuracy is fixed at
		// 100, and baiduMap must be non-null.
		MyLocationData locData = new com.baidu.mapapi.map.MyLocationData.Builder()
				.accuracy(100).direction(StoreDetailActivity.mapStatus).latitude(StoreDetailActivity.myLatitude).
				longitude(StoreDetailActivity.myLongitude).build();
		StoreDetailActivity.baiduMap.setMyLocationData(locData);
	}

}
