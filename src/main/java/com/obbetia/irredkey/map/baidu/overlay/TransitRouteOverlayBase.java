/*
 * Feeds a transit route to OverlayManagerBase: setData keeps the line, and getRouteLine hands it
 * to addToMap for drawing.
 */
package com.obbetia.irredkey.map.baidu.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.route.TransitRouteLine;

/**
 * The markers of a transit route.
 */
public abstract class TransitRouteOverlayBase extends OverlayManagerBase {
    private TransitRouteLine routeLine;

    protected TransitRouteOverlayBase(BaiduMap baiduMap) {
        super(baiduMap);
    }

    /**
     * Call this before addToMap; a null or unset line makes addToMap only clear the old markers.
     */
    public void setData(TransitRouteLine line) {
        this.routeLine = line;
    }

    @Override
    protected RouteLine<?> getRouteLine() {
        return routeLine;
    }
}
