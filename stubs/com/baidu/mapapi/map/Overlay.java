/* Stand-in for the Baidu map SDK (see MapView): something drawn on the map. */
package com.baidu.mapapi.map;

public class Overlay {
  int zIndex;
}
