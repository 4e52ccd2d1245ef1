/*
 * Stand-in for handmark pull-to-refresh (see PullToRefreshBase): a ListView that can be pulled. As in
 * the library, the list's first row is the pull header (empty here, not selectable), so the list's
 * positions run one above the adapter's indices.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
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
    lv.addHeaderView(new FrameLayout(context), null, false);
    return lv;
  }
}
