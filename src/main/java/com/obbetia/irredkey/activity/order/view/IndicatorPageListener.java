/*
 * Keeps an Indicator in step with a ViewPager: selecting a page sets its current tab, and
 * scrolling slides its line view by tab widths.
 */
package com.obbetia.irredkey.activity.order.view;

import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewCompat;

class IndicatorPageListener implements ViewPager.OnPageChangeListener {
  final Indicator indicator;

  IndicatorPageListener(Indicator indicator) {
    this.indicator = indicator;
  }

  @Override
  public void onPageSelected(int index) {
    indicator.setCurTab(index);
  }

  @Override
  public void onPageScrolled(int index, float offset, int currentPosition) {
    if (indicator.lineView != null) {
      // Example: tabWidth 120, index 1 and offset 0.5 give 60 + 120 = 180.
      int lineOffset = (int) (indicator.tabWidth * offset) + indicator.tabWidth * index;
      ViewCompat.setTranslationX(indicator.lineView, (float) lineOffset);
    }
  }

  @Override
  public void onPageScrollStateChanged(int index) {
  }
}
