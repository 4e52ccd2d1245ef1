/* Stand-in for handmark pull-to-refresh (see PullToRefreshBase): the base of the list and grid views. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Passes the adapter, listeners and empty view straight to the list.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {
  public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setAdapter(ListAdapter adapter) {
    ((AdapterView<ListAdapter>) refreshableView).setAdapter(adapter);
  }

  public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
    refreshableView.setOnItemClickListener(l);
  }

  public void setOnScrollListener(AbsListView.OnScrollListener l) {
    refreshableView.setOnScrollListener(l);
  }

  /**
   * The library moves the empty view into its own frame around the list; this only hands it to the
   * list, so it must already sit in a layout to show.
   */
  public void setEmptyView(View emptyView) {
    refreshableView.setEmptyView(emptyView);
  }

  /** Whether the empty view scrolls with the list; the list here always keeps it in place. */
  public void setScrollEmptyView(boolean scroll) {}

  @Override
  protected boolean isReadyForPullStart() {
    T v = refreshableView;
    return v.getCount() == 0 || (v.getFirstVisiblePosition() == 0 && (v.getChildCount() == 0 || v.getChildAt(0).getTop() >= v.getPaddingTop()));
  }

  @Override
  protected boolean isReadyForPullEnd() {
    T v = refreshableView;
    int n = v.getCount();
    if (n == 0) return true;
    int last = v.getChildCount() - 1;
    return v.getLastVisiblePosition() >= n - 1 && (last < 0 || v.getChildAt(last).getBottom() <= v.getHeight() - v.getPaddingBottom());
  }
}
