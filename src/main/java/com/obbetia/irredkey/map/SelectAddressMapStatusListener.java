/*
 * Watches map camera moves on the address picker. It remembers the target when a move starts; when
 * the move finishes, it compares the final target with that start. If they differ, the final
 * target becomes the activity's current location, gets a marker and is reverse-geocoded.
 * currentTarget is tracked during movement but is not read here.
 */
package com.obbetia.irredkey.map;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.model.LatLng;
import com.obbetia.utils.StringUtils;

/**
 * 地图事件侦听类
 */
class SelectAddressMapStatusListener implements BaiduMap.OnMapStatusChangeListener {
	// 地图开始偏移前的经纬度
	LatLng startTarget;
	// 地图偏移中的经纬度
	LatLng currentTarget;
	// 地图停止偏移后的经纬度
	LatLng finalTarget;

	final SelectAddressActivity activity;

	SelectAddressMapStatusListener(SelectAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMapStatusChangeStart(MapStatus status) {
		startTarget = status.target;
	}

	@Override
	public void onMapStatusChangeFinish(MapStatus status) {
		finalTarget = status.target;
		double finalLatitude = StringUtils.retainDecimal(
				finalTarget.latitude, 6);
		double finalLongitude = StringUtils.retainDecimal(
				finalTarget.longitude, 6);
		// 如果偏移开始前，跟偏移结束后经纬度相同，说明地图根本没有偏移
		boolean conditionA = true;
		// With no recorded start target, conditionA stays true, so the first finished move always
		// updates the location.
		if (startTarget != null) {
			double startLatitude = StringUtils.retainDecimal(
					startTarget.latitude, 6);
			double startLongitude = StringUtils.retainDecimal(
					startTarget.longitude, 6);
			// Each coordinate passes through StringUtils.retainDecimal with 6 before the
			// comparison, so only differences that survive that call count as a move.
			conditionA = (startLatitude != finalLatitude)
					|| (startLongitude != finalLongitude);
		}

		if (conditionA) {

			if (activity.currentLocation == null) {
				activity.currentLocation = new BDLocation();
			}
			activity.currentLocation.setLatitude(finalTarget.latitude);
			activity.currentLocation.setLongitude(finalTarget.longitude);

			activity.showMarker(finalTarget.latitude, finalTarget.longitude);
			// The start is reset to this stop, so the next comparison is made against where the
			// map came to rest.
			startTarget = finalTarget;

			// 实现反Geo搜索
			activity.locationProvider.reverseGeocode(finalTarget.latitude,
					finalTarget.longitude);
		}
	}

	@Override
	public void onMapStatusChange(MapStatus status) {
		currentTarget = status.target;
	}
}
