/* Stand-in for the Baidu map SDK's searches (see SearchResult): a route. */
package com.baidu.mapapi.search.core;

import java.util.List;

public class RouteLine<T extends RouteStep> {
  private RouteNode starting, terminal;
  private List<T> steps;

  public void set(RouteNode starting, RouteNode terminal, List<T> steps) {
    this.starting = starting;
    this.terminal = terminal;
    this.steps = steps;
  }

  public RouteNode getStarting() { return starting; }

  public RouteNode getTerminal() { return terminal; }

  public List<T> getAllStep() { return steps; }
}
