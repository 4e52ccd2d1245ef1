/* Stand-in for the Baidu map SDK (see MapView): how my place is shown. */
package com.baidu.mapapi.map;

public final class MyLocationConfiguration {
  public enum LocationMode { NORMAL, FOLLOWING, COMPASS }

  public final LocationMode locationMode;
  public final boolean enableDirection;
  public final BitmapDescriptor customMarker;

  public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor marker) {
    this.locationMode = mode;
    this.enableDirection = enableDirection;
    this.customMarker = marker;
  }
}
