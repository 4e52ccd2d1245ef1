/* Stand-in for the Baidu map SDK's searches (see core.SearchResult). */
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {
  void onGetPoiResult(PoiResult result);

  void onGetPoiDetailResult(PoiDetailResult result);
}
