/* Stand-in for the Baidu map SDK's route planning (see RoutePlanSearch). */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;
import java.util.ArrayList;
import java.util.List;

public class DrivingRouteResult extends SearchResult {
  final List<DrivingRouteLine> lines = new ArrayList<>();

  public List<DrivingRouteLine> getRouteLines() { return lines; }
}
