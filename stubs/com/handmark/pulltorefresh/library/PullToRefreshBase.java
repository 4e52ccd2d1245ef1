/*
 * Stand-in for the handmark Android-PullToRefresh library (not served by any registry): a layout
 * that holds the refreshable view, follows a vertical pull and calls the refresh listener. Callers
 * use both the library's names and its shrunk ones (c = OnRefreshListener, d = OnRefreshListener2,
 * a() = pull down, b() = pull up, i() = isRefreshing, j() = onRefreshComplete); both are here.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
  public enum Mode {
    DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

    boolean fromStart() { return this == PULL_FROM_START || this == BOTH; }

    boolean fromEnd() { return this == PULL_FROM_END || this == BOTH; }
  }

  public interface OnRefreshListener<V extends View> {
    void onRefresh(PullToRefreshBase<V> refreshView);
  }

  public interface OnRefreshListener2<V extends View> {
    void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

    void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
  }

  /** OnRefreshListener under its shrunk name. */
  public interface c<V extends View> {
    void a(PullToRefreshBase<V> refreshView);
  }

  /** OnRefreshListener2 under its shrunk name: a = pull down, b = pull up. */
  public interface d<V extends View> {
    void a(PullToRefreshBase<V> refreshView);

    void b(PullToRefreshBase<V> refreshView);
  }

  protected final T refreshableView;
  private Mode mode = Mode.PULL_FROM_START;
  private boolean refreshing, hasMoreData = true;
  private Object listener;
  private float downY;
  private final int slop;

  public PullToRefreshBase(Context context) {
    this(context, null);
  }

  public PullToRefreshBase(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
    refreshableView = createRefreshableView(context, attrs);
    addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    slop = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
  }

  /** Children given in a layout go into the refreshable view, as in the library. */
  @Override
  public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
    if (refreshableView instanceof android.view.ViewGroup && child != refreshableView) {
      ((android.view.ViewGroup) refreshableView).addView(child, params);
    } else {
      super.addView(child, index, params);
    }
  }

  protected abstract T createRefreshableView(Context context, AttributeSet attrs);

  /** True when the content shows its first row (a pull down may start). */
  protected abstract boolean isReadyForPullStart();

  /** True when the content shows its last row (a pull up may start). */
  protected abstract boolean isReadyForPullEnd();

  public final T getRefreshableView() {
    return refreshableView;
  }

  public final void setMode(Mode mode) {
    this.mode = mode;
  }

  public final Mode getMode() {
    return mode;
  }

  public final void setOnRefreshListener(OnRefreshListener<T> l) { listener = l; }

  public final void setOnRefreshListener(OnRefreshListener2<T> l) { listener = l; }

  public final void setOnRefreshListener(c<T> l) { listener = l; }

  public final void setOnRefreshListener(d<T> l) { listener = l; }

  /** With no more data, a pull up loads nothing. */
  public void setHasMoreData(boolean hasMoreData) {
    this.hasMoreData = hasMoreData;
  }

  public final boolean isRefreshing() {
    return refreshing;
  }

  public final boolean i() {
    return isRefreshing();
  }

  public final void onRefreshComplete() {
    refreshing = false;
  }

  public final void j() {
    onRefreshComplete();
  }

  /** Starts a pull-down refresh as if the user had pulled. */
  public final void setRefreshing() {
    refresh(true);
  }

  @SuppressWarnings("unchecked")
  private void refresh(boolean fromStart) {
    if (refreshing || listener == null) return;
    refreshing = true;
    if (listener instanceof OnRefreshListener) {
      ((OnRefreshListener<T>) listener).onRefresh(this);
    } else if (listener instanceof c) {
      ((c<T>) listener).a(this);
    } else if (listener instanceof OnRefreshListener2) {
      OnRefreshListener2<T> l = (OnRefreshListener2<T>) listener;
      if (fromStart) l.onPullDownToRefresh(this); else l.onPullUpToRefresh(this);
    } else {
      d<T> l = (d<T>) listener;
      if (fromStart) l.a(this); else l.b(this);
    }
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    if (ev.getAction() == MotionEvent.ACTION_DOWN) downY = ev.getY();
    return false;
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    if (ev.getAction() == MotionEvent.ACTION_DOWN) downY = ev.getY();
    if (ev.getAction() == MotionEvent.ACTION_UP && isEnabled() && !refreshing) {
      float dy = ev.getY() - downY;
      if (dy > slop && mode.fromStart() && isReadyForPullStart()) {
        refresh(true);
      } else if (dy < -slop && mode.fromEnd() && hasMoreData && isReadyForPullEnd()) {
        refresh(false);
      }
    }
    return super.dispatchTouchEvent(ev);
  }
}
