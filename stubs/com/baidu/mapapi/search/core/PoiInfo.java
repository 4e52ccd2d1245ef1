/* Stand-in for the Baidu map SDK's searches (see SearchResult): a place found. */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
  public String name, uid, address, city;
  public LatLng location;
}
