/* Stand-in for the Baidu map SDK's searches (see core.SearchResult). */
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {
  void onGetGeoCodeResult(GeoCodeResult result);

  void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
