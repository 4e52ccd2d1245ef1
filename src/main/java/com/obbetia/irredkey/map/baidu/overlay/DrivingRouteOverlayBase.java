/*
 * Feeds a driving route to OverlayManagerBase: setData stores the line, and getRouteLine returns
 * it when addToMap draws its markers.
 */
package com.obbetia.irredkey.map.baidu.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.route.DrivingRouteLine;

/**
 * The markers of a driving route.
 */
public abstract class DrivingRouteOverlayBase extends OverlayManagerBase {
    private DrivingRouteLine routeLine;

    protected DrivingRouteOverlayBase(BaiduMap baiduMap) {
        super(baiduMap);
    }

    /**
     * Call this before addToMap; with no line set, addToMap only clears the old markers.
     */
    public void setData(DrivingRouteLine line) {
        this.routeLine = line;
    }

    @Override
    protected RouteLine<?> getRouteLine() {
        return routeLine;
    }
}
