/*
 * Turns each compass reading into my-location data for the route screen. The heading is cut to an
 * int and stored in the static direction field. It is then sent, with the activity's static
 * coordinates and a fixed accuracy of 100, to the static map.
 */
package com.obbetia.irredkey.map.baidu;

import com.baidu.mapapi.map.MyLocationData;
import com.obbetia.irredkey.map.OrientationListener;

final class OrientationDirectionListener implements
        OrientationListener.OnOrientationChangedListener {
    @Override
    public void onOrientationChanged(float x) {
        BaiduRoutePlanActivity.direction = (int) x;
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(100)
                .direction(BaiduRoutePlanActivity.direction)
                .latitude(BaiduRoutePlanActivity.myLatitude)
                .longitude(BaiduRoutePlanActivity.myLongitude).build();
        BaiduRoutePlanActivity.baiduMap.setMyLocationData(locData);
    }
}
