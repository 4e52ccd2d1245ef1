/*
 * Stand-in for the Baidu map SDK's route planning (see core.SearchResult): there is no road data on
 * this machine, so a route is one straight step from the start to the end; a start or end without
 * a place is not found.
 */
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.core.SearchResult;
import java.util.Collections;

public class RoutePlanSearch {
  private OnGetRoutePlanResultListener listener;

  public static RoutePlanSearch newInstance() {
    return new RoutePlanSearch();
  }

  public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener l) {
    listener = l;
  }

  private static boolean straight(PlanNode from, PlanNode to, com.baidu.mapapi.search.core.RouteLine line, RouteStep step) {
    if (from == null || to == null || from.location == null || to.location == null) return false;
    RouteNode a = new RouteNode(from.location), b = new RouteNode(to.location);
    step.set(a, b, "直行到达终点");
    line.set(a, b, Collections.singletonList(step));
    return true;
  }

  public boolean walkingSearch(WalkingRoutePlanOption o) {
    final WalkingRouteResult r = new WalkingRouteResult();
    WalkingRouteLine line = new WalkingRouteLine();
    if (straight(o.from, o.to, line, new WalkingRouteLine.WalkingStep())) {
      r.lines.add(line);
      r.error = SearchResult.ERRORNO.NO_ERROR;
    }
    post(new Runnable() {
      @Override
      public void run() {
        if (listener != null) listener.onGetWalkingRouteResult(r);
      }
    });
    return true;
  }

  public boolean drivingSearch(DrivingRoutePlanOption o) {
    final DrivingRouteResult r = new DrivingRouteResult();
    DrivingRouteLine line = new DrivingRouteLine();
    if (straight(o.from, o.to, line, new DrivingRouteLine.DrivingStep())) {
      r.lines.add(line);
      r.error = SearchResult.ERRORNO.NO_ERROR;
    }
    post(new Runnable() {
      @Override
      public void run() {
        if (listener != null) listener.onGetDrivingRouteResult(r);
      }
    });
    return true;
  }

  /**
   * The option's city is ignored here, while the SDK plans transit within that city.
   */
  public boolean transitSearch(TransitRoutePlanOption o) {
    final TransitRouteResult r = new TransitRouteResult();
    TransitRouteLine line = new TransitRouteLine();
    if (straight(o.from, o.to, line, new TransitRouteLine.TransitStep())) {
      r.lines.add(line);
      r.error = SearchResult.ERRORNO.NO_ERROR;
    }
    post(new Runnable() {
      @Override
      public void run() {
        if (listener != null) listener.onGetTransitRouteResult(r);
      }
    });
    return true;
  }

  private static void post(Runnable r) {
    new Handler(Looper.getMainLooper()).post(r);
  }

  public void destroy() {
    listener = null;
  }
}
