/* Stand-in for the Baidu map SDK (see MapView): a view shown above a place. */
package com.baidu.mapapi.map;

import android.view.View;
import com.baidu.mapapi.model.LatLng;

public final class InfoWindow {
  final View view;
  final LatLng position;
  final int yOffset;

  public InfoWindow(View view, LatLng position, int yOffset) {
    this.view = view;
    this.position = position;
    this.yOffset = yOffset;
  }

  public View getView() { return view; }
}
