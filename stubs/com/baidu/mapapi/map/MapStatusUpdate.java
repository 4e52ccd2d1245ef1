/* Stand-in for the Baidu map SDK (see MapView): a move of the map. */
package com.baidu.mapapi.map;

public final class MapStatusUpdate {
  private final MapStatus to;

  MapStatusUpdate(MapStatus to) {
    this.to = to;
  }

  /** The status after the move: the parts this update does not set stay. */
  MapStatus apply(MapStatus from) {
    return new MapStatus(to.target != null ? to.target : from.target, to.zoom >= 0 ? to.zoom : from.zoom);
  }
}
