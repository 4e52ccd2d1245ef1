/*
 * Stand-in for the MagicIndicator library's colour-changing page title (see MagicIndicator), under
 * the shrunk name its caller uses: a(index, total, percent, leftToRight) is entering (becoming
 * selected), b(...) is leaving; the text colour moves from the normal to the selected colour.
 */
package net.lucode.hackware.magicindicator.b.a.c;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class a_2 extends TextView implements IPagerTitleView {
  private int normalColor = 0xff888888, selectedColor = 0xff000000;

  public a_2(Context context) {
    super(context);
    setGravity(Gravity.CENTER);
    int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
    setPadding(pad, 0, pad, 0);
    setTextColor(normalColor);
  }

  public void setNormalColor(int c) { normalColor = c; setTextColor(c); }

  public void setSelectedColor(int c) { selectedColor = c; }

  @Override
  public void onSelected(int index, int totalCount) {
    a(index, totalCount, 1f, true);
  }

  @Override
  public void onDeselected(int index, int totalCount) {
    b(index, totalCount, 1f, true);
  }

  /** Entering: percent of the way to the selected colour. */
  public void a(int index, int totalCount, float percent, boolean leftToRight) {
    setTextColor(blend(normalColor, selectedColor, percent));
  }

  /** Leaving: percent of the way back to the normal colour. */
  public void b(int index, int totalCount, float percent, boolean leftToRight) {
    setTextColor(blend(selectedColor, normalColor, percent));
  }

  private static int blend(int from, int to, float f) {
    int r = 0;
    for (int shift = 0; shift < 32; shift += 8) {
      int a = (from >>> shift) & 0xff, b = (to >>> shift) & 0xff;
      r |= ((int) (a + (b - a) * f) & 0xff) << shift;
    }
    return r;
  }
}
