/* Stand-in for the Baidu map SDK's searches (see core.SearchResult). */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {
  LatLng location;

  public ReverseGeoCodeOption location(LatLng l) {
    location = l;
    return this;
  }
}
