/*
 * Stand-in for the Baidu map SDK (not served by any registry). No map is rendered on this
 * machine: MapView is a plain grey view that holds its BaiduMap, and BaiduMap keeps the state the
 * app sets (status, my-location data, overlays, info window) and calls the app's listeners as a
 * map does when it moves.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
  private final BaiduMap map = new BaiduMap();

  public MapView(Context context) {
    this(context, null);
  }

  public MapView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setBackgroundColor(0xffe0e0e0);
  }

  public BaiduMap getMap() {
    return map;
  }

  public void showScaleControl(boolean show) {}

  public void showZoomControls(boolean show) {}

  public void onResume() {}

  public void onPause() {}

  public void onDestroy() {
    map.clear();
  }
}
