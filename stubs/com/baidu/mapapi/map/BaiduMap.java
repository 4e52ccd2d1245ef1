/* Stand-in for the Baidu map SDK (see MapView): the map's state and listeners. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
  public static final int MAP_TYPE_NORMAL = 1;
  public static final int MAP_TYPE_SATELLITE = 2;

  public interface OnMapClickListener {
    void onMapClick(LatLng point);

    boolean onMapPoiClick(MapPoi poi);
  }

  public interface OnMapStatusChangeListener {
    void onMapStatusChangeStart(MapStatus status);

    void onMapStatusChange(MapStatus status);

    void onMapStatusChangeFinish(MapStatus status);
  }

  public interface OnMarkerClickListener {
    boolean onMarkerClick(Marker marker);
  }

  private int mapType = MAP_TYPE_NORMAL;
  private MapStatus status = new MapStatus(new LatLng(0, 0), 12);
  private final List<Overlay> overlays = new ArrayList<>();
  private MyLocationConfiguration locationConfiguration;
  private MyLocationData locationData;
  private boolean myLocationEnabled;
  private InfoWindow infoWindow;
  private OnMapClickListener clickListener;
  private OnMarkerClickListener markerListener;

  public void setMapType(int type) { mapType = type; }

  /** Moves the map. */
  public void setMapStatus(MapStatusUpdate update) {
    status = update.apply(status);
  }

  public void animateMapStatus(MapStatusUpdate update) {
    // The update is applied at once, as setMapStatus does; Baidu's BaiduMap animates the move
    // instead.
    setMapStatus(update);
  }

  public Overlay addOverlay(OverlayOptions options) {
    Overlay o = options.toOverlay();
    overlays.add(o);
    return o;
  }

  public List<Overlay> getOverlays() { return overlays; }

  public void clear() {
    overlays.clear();
    infoWindow = null;
  }

  public void showInfoWindow(InfoWindow w) { infoWindow = w; }

  public void hideInfoWindow() { infoWindow = null; }

  public void setMyLocationConfigeration(MyLocationConfiguration c) { locationConfiguration = c; }

  public void setMyLocationData(MyLocationData d) { locationData = d; }

  public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }

  public void setOnMapClickListener(OnMapClickListener l) { clickListener = l; }

  public void setOnMarkerClickListener(OnMarkerClickListener l) { markerListener = l; }

  /** The user taps the map at a place. */
  public void click(LatLng point) {
    if (clickListener != null) clickListener.onMapClick(point);
  }
}
