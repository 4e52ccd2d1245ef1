/* Stand-in for the Baidu map SDK (see MapView): my place on the map. */
package com.baidu.mapapi.map;

/**
 * In this stub only latitude, longitude, accuracy and direction are kept; the Baidu class also
 * carries speed and satellite count.
 */
public final class MyLocationData {
  public final double latitude, longitude;
  public final float accuracy, direction;

  MyLocationData(double latitude, double longitude, float accuracy, float direction) {
    this.latitude = latitude;
    this.longitude = longitude;
    this.accuracy = accuracy;
    this.direction = direction;
  }

  public static final class Builder {
    private double latitude, longitude;
    private float accuracy, direction;

    public Builder latitude(double v) { latitude = v; return this; }

    public Builder longitude(double v) { longitude = v; return this; }

    public Builder accuracy(float v) { accuracy = v; return this; }

    public Builder direction(float v) { direction = v; return this; }

    public MyLocationData build() { return new MyLocationData(latitude, longitude, accuracy, direction); }
  }
}
