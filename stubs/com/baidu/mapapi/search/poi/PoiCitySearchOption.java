/* Stand-in for the Baidu map SDK's searches (see core.SearchResult). */
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {
  String city = "", keyword = "";
  int pageCapacity = 10;

  public PoiCitySearchOption city(String c) { city = c; return this; }

  public PoiCitySearchOption keyword(String k) { keyword = k; return this; }

  public PoiCitySearchOption pageCapacity(int n) { pageCapacity = n; return this; }
}
