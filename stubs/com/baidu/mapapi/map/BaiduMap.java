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
  private OnMapStatusChangeListener statusListener;
  private OnMarkerClickListener markerListener;

  public void setMapType(int type) { mapType = type; }

  public int getMapType() { return mapType; }

  public MapStatus getMapStatus() { return status; }

  /** Moves the map; the status listener hears the start, the change and the end. */
  public void setMapStatus(MapStatusUpdate update) {
    MapStatus next = update.apply(status);
    if (statusListener != null) statusListener.onMapStatusChangeStart(status);
    status = next;
    if (statusListener != null) {
      statusListener.onMapStatusChange(status);
      statusListener.onMapStatusChangeFinish(status);
    }
  }

  public void animateMapStatus(MapStatusUpdate update) {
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

  public InfoWindow getInfoWindow() { return infoWindow; }

  public void setMyLocationConfigeration(MyLocationConfiguration c) { locationConfiguration = c; }

  public void setMyLocationData(MyLocationData d) { locationData = d; }

  public MyLocationData getLocationData() { return locationData; }

  public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }

  public boolean isMyLocationEnabled() { return myLocationEnabled; }

  public void setOnMapClickListener(OnMapClickListener l) { clickListener = l; }

  public void setOnMapStatusChangeListener(OnMapStatusChangeListener l) { statusListener = l; }

  public void setOnMarkerClickListener(OnMarkerClickListener l) { markerListener = l; }

  /** The user taps the map at a place. */
  public void click(LatLng point) {
    if (clickListener != null) clickListener.onMapClick(point);
  }

  /** The user taps a marker. */
  public boolean clickMarker(Marker marker) {
    return markerListener != null && markerListener.onMarkerClick(marker);
  }
}
