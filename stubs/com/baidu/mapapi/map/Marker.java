/* Stand-in for the Baidu map SDK (see MapView): a marker on the map. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
  final LatLng position;
  final BitmapDescriptor icon;

  Marker(LatLng position, BitmapDescriptor icon, int zIndex) {
    this.position = position;
    this.icon = icon;
    this.zIndex = zIndex;
  }

  public LatLng getPosition() { return position; }
}
