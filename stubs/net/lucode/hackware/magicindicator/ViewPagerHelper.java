/* Stand-in for the MagicIndicator library (see MagicIndicator): follows the pager's page. */
package net.lucode.hackware.magicindicator;

import android.support.v4.view.ViewPager;

public class ViewPagerHelper {
  public static void bind(final MagicIndicator indicator, ViewPager pager) {
    pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        indicator.onPageSelected(position);
      }
    });
    indicator.onPageSelected(pager.getCurrentItem());
  }
}
