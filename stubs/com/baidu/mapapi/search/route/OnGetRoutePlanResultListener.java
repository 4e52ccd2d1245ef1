/* Stand-in for the Baidu map SDK's route planning (see RoutePlanSearch). */
package com.baidu.mapapi.search.route;

public interface OnGetRoutePlanResultListener {
  void onGetWalkingRouteResult(WalkingRouteResult result);

  void onGetTransitRouteResult(TransitRouteResult result);

  void onGetDrivingRouteResult(DrivingRouteResult result);
}
