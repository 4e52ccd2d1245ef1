/* Stand-in for the Baidu map SDK's route planning (see RoutePlanSearch). */
package com.baidu.mapapi.search.route;

public class TransitRoutePlanOption {
  PlanNode from, to;

  String city;

  public TransitRoutePlanOption city(String c) { city = c; return this; }

  public TransitRoutePlanOption from(PlanNode n) { from = n; return this; }

  public TransitRoutePlanOption to(PlanNode n) { to = n; return this; }
}
