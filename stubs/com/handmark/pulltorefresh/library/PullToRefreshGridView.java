/* Stand-in for handmark pull-to-refresh (see PullToRefreshBase): a GridView that can be pulled. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView> {
  public PullToRefreshGridView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected GridView createRefreshableView(Context context, AttributeSet attrs) {
    GridView gv = new GridView(context, attrs);
    gv.setId(android.view.View.NO_ID);
    return gv;
  }
}
