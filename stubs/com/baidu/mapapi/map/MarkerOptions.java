/* Stand-in for the Baidu map SDK (see MapView). */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * In this stub a marker keeps only position, icon and z-index; the Baidu class also accepts
 * settings such as title and anchor.
 */
public final class MarkerOptions extends OverlayOptions {
  private LatLng position;
  private BitmapDescriptor icon;
  private int zIndex;

  public MarkerOptions position(LatLng p) { position = p; return this; }

  public MarkerOptions icon(BitmapDescriptor i) { icon = i; return this; }

  public MarkerOptions zIndex(int z) { zIndex = z; return this; }

  @Override
  Overlay toOverlay() { return new Marker(position, icon, zIndex); }
}
