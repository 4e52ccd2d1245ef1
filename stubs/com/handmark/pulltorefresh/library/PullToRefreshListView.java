/* Stand-in for handmark pull-to-refresh (see PullToRefreshBase): a ListView that can be pulled. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {
  public PullToRefreshListView(Context context) {
    super(context, null);
  }

  public PullToRefreshListView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected ListView createRefreshableView(Context context, AttributeSet attrs) {
    ListView lv = new ListView(context);
    lv.setId(android.R.id.list);
    return lv;
  }
}
