/* Stand-in for the Baidu map SDK (see MapView): what an overlay is made from. */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
  abstract Overlay toOverlay();
}
