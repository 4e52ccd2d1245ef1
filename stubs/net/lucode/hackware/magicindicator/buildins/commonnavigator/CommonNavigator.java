/* Stand-in for the MagicIndicator library (see MagicIndicator): a scrolling row of the adapter's titles. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import java.util.ArrayList;
import java.util.List;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class CommonNavigator extends HorizontalScrollView {
  private final LinearLayout row;
  private final List<IPagerTitleView> titles = new ArrayList<>();
  private CommonNavigatorAdapter adapter;

  public CommonNavigator(Context context) {
    super(context);
    setHorizontalScrollBarEnabled(false);
    row = new LinearLayout(context);
    addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
  }

  public void setAdapter(CommonNavigatorAdapter adapter) {
    this.adapter = adapter;
  }

  /** Lays out the adapter's titles again. */
  public void build() {
    row.removeAllViews();
    titles.clear();
    if (adapter == null) return;
    // The adapter's getIndicator is never asked for here, so no mark is drawn under the selected
    // title, unlike the library's CommonNavigator, which adds that indicator.
    for (int i = 0; i < adapter.getCount(); i++) {
      IPagerTitleView t = adapter.getTitleView(getContext(), i);
      titles.add(t);
      row.addView((View) t, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }
  }

  public void onPageSelected(int position) {
    for (int i = 0; i < titles.size(); i++) {
      if (i == position) titles.get(i).onSelected(i, titles.size());
      else titles.get(i).onDeselected(i, titles.size());
    }
    if (position >= 0 && position < titles.size()) {
      View v = (View) titles.get(position);
      smoothScrollTo(Math.max(0, v.getLeft() - (getWidth() - v.getWidth()) / 2), 0);
    }
  }
}
