/*
 * Subclasses supply the route line and the start and end icons. addToMap first clears the markers
 * it drew earlier. It then builds options for each step entrance, the start and the end, adds them
 * to the map and keeps the returned overlays. That overlays list is the only state, and
 * removeFromMap, zoomToSpan and onMarkerClick all work on it, so they see only the markers of the
 * last addToMap.
 */
package com.obbetia.irredkey.map.baidu.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a route on the map as markers: the start, each step's entrance and the end. A click on
 * one of its markers is taken by the route.
 */
public abstract class OverlayManagerBase implements BaiduMap.OnMarkerClickListener {
    protected final BaiduMap baiduMap;
    /**
     * Overlays this manager added, in the order they were added; removeFromMap empties it.
     */
    private final List<Overlay> overlays = new ArrayList<Overlay>();

    protected OverlayManagerBase(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    public abstract BitmapDescriptor getStartIcon();

    public abstract BitmapDescriptor getEndIcon();

    protected abstract RouteLine<?> getRouteLine();

    public final void addToMap() {
        // Clearing first stops repeated calls from piling up duplicate markers; a null line then
        // leaves no markers for this route.
        removeFromMap();
        RouteLine<?> line = getRouteLine();
        if (line == null) {
            return;
        }
        List<OverlayOptions> options = new ArrayList<OverlayOptions>();
        if (line.getAllStep() != null) {
            for (RouteStep step : line.getAllStep()) {
                if (step.getEntrance() != null) {
                    // Step markers get no icon here, unlike the start and end.
                    options.add(new MarkerOptions().position(step.getEntrance().getLocation()).zIndex(10));
                }
            }
        }
        if (line.getStarting() != null) {
            options.add(new MarkerOptions().position(line.getStarting().getLocation()).icon(getStartIcon()).zIndex(10));
        }
        if (line.getTerminal() != null) {
            options.add(new MarkerOptions().position(line.getTerminal().getLocation()).icon(getEndIcon()).zIndex(10));
        }
        for (OverlayOptions option : options) {
            overlays.add(baiduMap.addOverlay(option));
        }
    }

    public final void removeFromMap() {
        baiduMap.getOverlays().removeAll(overlays);
        overlays.clear();
    }

    /** Centres the map on the middle of the route's markers. */
    public void zoomToSpan() {
        // The box starts inverted, with min above max, so the first marker sets all four bounds.
        // For example, markers at (30,120) and (32,122) give the centre (31,121).
        double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
        int count = 0;
        for (Overlay overlay : overlays) {
            if (overlay instanceof Marker) {
                LatLng p = ((Marker) overlay).getPosition();
                minLat = Math.min(minLat, p.latitude);
                maxLat = Math.max(maxLat, p.latitude);
                minLng = Math.min(minLng, p.longitude);
                maxLng = Math.max(maxLng, p.longitude);
                count++;
            }
        }
        // With no markers the map is left alone; otherwise only the centre is set.
        if (count > 0) {
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2)));
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning true tells the map the click is handled, so only clicks on this route's own
        // markers are consumed.
        return overlays.contains(marker);
    }
}
