/*
 * Feeds a walking route to OverlayManagerBase. setData keeps the line, and getRouteLine hands it
 * to addToMap. A Context is also held for subclasses.
 */
package com.obbetia.irredkey.map.baidu.overlay;

import android.content.Context;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.route.WalkingRouteLine;

/**
 * The markers of a walking route.
 */
public abstract class WalkingRouteOverlayBase extends OverlayManagerBase {
    /**
     * Kept only for subclasses; nothing in this class or its base reads it.
     */
    protected final Context context;
    private WalkingRouteLine routeLine;

    protected WalkingRouteOverlayBase(BaiduMap baiduMap, Context context) {
        super(baiduMap);
        this.context = context;
    }

    /**
     * Call this before addToMap; with no line set, addToMap only clears.
     */
    public void setData(WalkingRouteLine line) {
        this.routeLine = line;
    }

    @Override
    protected RouteLine<?> getRouteLine() {
        return routeLine;
    }
}
