/* Stand-in for the Baidu map SDK's searches (see core.SearchResult): an address found. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;

public class PoiAddrInfo {
  public String name, address;
  public LatLng location;
}
