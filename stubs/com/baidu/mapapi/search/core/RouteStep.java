/* Stand-in for the Baidu map SDK's searches (see SearchResult): one step of a route. */
package com.baidu.mapapi.search.core;

public class RouteStep {
  protected RouteNode entrance, exit;
  protected String instructions;

  public void set(RouteNode entrance, RouteNode exit, String instructions) {
    this.entrance = entrance;
    this.exit = exit;
    this.instructions = instructions;
  }

  public RouteNode getEntrance() { return entrance; }

  public String getInstructions() { return instructions; }
}
