/*
 * Stand-in for the SpringView library's default pull-down header (not served by any registry),
 * under the shrunk name its callers use: a line of text that tells the pull's state.
 */
package com.liaoinstan.springview.a;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class d {
  private final Context context;
  private TextView view;

  public d(Context context) {
    this.context = context;
  }

  public View createView() {
    if (view == null) {
      view = new TextView(context);
      view.setGravity(Gravity.CENTER);
      int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
      view.setPadding(pad, pad, pad, pad);
      view.setText("下拉刷新");
    }
    return view;
  }

  public void startRefreshing() {
    createView();
    view.setText("正在刷新...");
  }

  public void stopRefreshing() {
    createView();
    view.setText("下拉刷新");
  }
}
