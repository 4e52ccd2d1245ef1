/* Stand-in for handmark pull-to-refresh (see PullToRefreshBase): a ScrollView that can be pulled. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {
  public PullToRefreshScrollView(Context context) {
    super(context, null);
  }

  public PullToRefreshScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
    return new ScrollView(context);
  }

  @Override
  protected boolean isReadyForPullStart() {
    return refreshableView.getScrollY() == 0;
  }

  @Override
  protected boolean isReadyForPullEnd() {
    android.view.View child = refreshableView.getChildAt(0);
    // With no child this stub reports ready to pull at the end, unlike the library, which returns
    // false.
    return child == null || refreshableView.getScrollY() >= child.getHeight() - refreshableView.getHeight();
  }
}
