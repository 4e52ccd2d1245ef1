/* Stand-in for the Baidu map SDK (see map.MapView): a place. */
package com.baidu.mapapi.model;

public class LatLng {
  public final double latitude, longitude;

  public LatLng(double latitude, double longitude) {
    this.latitude = latitude;
    this.longitude = longitude;
  }

  @Override
  public String toString() {
    return latitude + "," + longitude;
  }
}
