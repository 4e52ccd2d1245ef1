/* Stand-in for the Baidu map SDK's searches (see core.SearchResult): the places found. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import java.util.ArrayList;
import java.util.List;

public class PoiResult extends SearchResult {
  final List<PoiInfo> pois = new ArrayList<>();
  final List<PoiAddrInfo> addrs = new ArrayList<>();

  public List<PoiInfo> getAllPoi() { return pois; }

  public List<PoiAddrInfo> getAllAddr() { return addrs; }

  public int getTotalPoiNum() { return pois.size(); }
}
