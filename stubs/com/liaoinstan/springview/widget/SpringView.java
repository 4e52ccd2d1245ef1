/*
 * Stand-in for the SpringView library's pull layout (not served by any registry): its content (the
 * child given in the layout) sits between a header and a footer; a pull down at the top of the
 * content shows the header and asks the listener to refresh, a pull up at its end starts the
 * footer and asks for the next page. Shrunk names its callers use: b = the listener (a() refresh,
 * b() load more), a() = both finished.
 */
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import com.liaoinstan.springview.footer.BaseFooter;

public class SpringView extends LinearLayout {
  public enum Type { OVERLAP, FOLLOW }

  /** The listener: a() refresh, b() load more. */
  public interface b {
    void a();

    void b();
  }

  private Type type = Type.OVERLAP;
  private b listener;
  private com.liaoinstan.springview.a.d header;
  private View headerView, footerView;
  private BaseFooter footer;
  private boolean busy;
  private float downY;

  public SpringView(Context context) {
    this(context, null);
  }

  public SpringView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
  }

  public void setType(Type type) { this.type = type; }

  public Type getType() { return type; }

  public void setListener(b l) { listener = l; }

  public void setHeader(com.liaoinstan.springview.a.d h) {
    if (headerView != null) removeView(headerView);
    header = h;
    headerView = h.createView();
    headerView.setVisibility(GONE);
    addView(headerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
  }

  public void setFooter(BaseFooter f) {
    if (footerView != null) removeView(footerView);
    footer = f;
    View v = f.createView(LayoutInflater.from(getContext()), this);
    // a footer that inflates itself into this view hands back this view: its own view is the last child
    footerView = v == this ? getChildAt(getChildCount() - 1) : v;
    footerView.setVisibility(GONE);
    if (v != this) addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
  }

  private View content() {
    for (int i = 0; i < getChildCount(); i++) {
      View v = getChildAt(i);
      if (v != headerView && v != footerView) return v;
    }
    return null;
  }

  /** Refresh or load-more is done: the header and footer go away. */
  public void a() {
    busy = false;
    if (header != null) header.stopRefreshing();
    if (headerView != null) headerView.setVisibility(GONE);
    if (footer != null) footer.stopLoading();
    if (footerView != null) footerView.setVisibility(GONE);
  }

  /** The user pulled down at the top. */
  public void refresh() {
    if (busy || listener == null) return;
    busy = true;
    if (headerView != null) {
      headerView.setVisibility(VISIBLE);
      header.startRefreshing();
    }
    listener.a();
  }

  /** The user pulled up at the end. */
  public void loadMore() {
    if (busy || listener == null) return;
    busy = true;
    if (footerView != null) {
      footerView.setVisibility(VISIBLE);
      footer.onStateChanged(footerView, true);
      footer.startLoading();
    }
    listener.b();
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    if (ev.getAction() == MotionEvent.ACTION_DOWN) downY = ev.getY();
    if (ev.getAction() == MotionEvent.ACTION_UP) {
      float dy = ev.getY() - downY;
      int slop = (int) (48 * getResources().getDisplayMetrics().density);
      View c = content();
      if (dy > slop && (c == null || !c.canScrollVertically(-1))) refresh();
      else if (dy < -slop && (c == null || !c.canScrollVertically(1))) loadMore();
    }
    return super.dispatchTouchEvent(ev);
  }
}
