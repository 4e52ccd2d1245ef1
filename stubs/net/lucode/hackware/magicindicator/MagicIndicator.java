/*
 * Stand-in for the MagicIndicator library (not served by any registry): a strip of page titles
 * over a ViewPager. The navigator lays out the adapter's title views and tells them which page is
 * selected; ViewPagerHelper ties it to the pager.
 */
package net.lucode.hackware.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class MagicIndicator extends FrameLayout {
  private CommonNavigator navigator;

  public MagicIndicator(Context context) {
    this(context, null);
  }

  public MagicIndicator(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setNavigator(CommonNavigator navigator) {
    removeAllViews();
    this.navigator = navigator;
    navigator.build();
    addView(navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
  }

  public void onPageSelected(int position) {
    if (navigator != null) navigator.onPageSelected(position);
  }
}
