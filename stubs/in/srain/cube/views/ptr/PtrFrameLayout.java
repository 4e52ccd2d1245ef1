/*
 * Stand-in for the in.srain pull-to-refresh library (Maven Central's in.srain.cube:ultra-ptr 1.0.11
 * re-posts its scroll step without end while Robolectric's paused looper holds the clock, so the
 * connect screen would never finish opening under Robolectric): a layout with a header above its content; a pull down past the header's height (or autoRefresh) asks the handler
 * whether it may refresh and then starts it, and the UI handlers follow each stage. Shrunk name
 * used by a caller: h() = isPullToRefresh.
 */
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import in.srain.cube.views.ptr.indicator.PtrIndicator;
import java.util.ArrayList;
import java.util.List;

public class PtrFrameLayout extends LinearLayout {
  public static final byte PTR_STATUS_INIT = 1, PTR_STATUS_PREPARE = 2, PTR_STATUS_LOADING = 3, PTR_STATUS_COMPLETE = 4;

  private final List<PtrUIHandler> uiHandlers = new ArrayList<>();
  private final PtrIndicator indicator = new PtrIndicator();
  private PtrHandler handler;
  private View header;
  private byte status = PTR_STATUS_INIT;
  private float downY;

  public PtrFrameLayout(Context context) {
    this(context, null);
  }

  public PtrFrameLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
  }

  public void setHeaderView(View header) {
    if (this.header != null) removeView(this.header);
    this.header = header;
    addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    header.setVisibility(GONE);
  }

  public void addPtrUIHandler(PtrUIHandler h) { uiHandlers.add(h); }

  public void setPtrHandler(PtrHandler h) { handler = h; }

  /** The pull (px) that starts a refresh: the header's height. */
  public int getOffsetToRefresh() {
    return header == null ? 0 : Math.max(header.getHeight(), 1);
  }

  /** isPullToRefresh: the refresh starts on the pull itself, not on release. */
  public boolean h() { return false; }

  public boolean isRefreshing() { return status == PTR_STATUS_LOADING; }

  private View content() {
    for (int i = 0; i < getChildCount(); i++) if (getChildAt(i) != header) return getChildAt(i);
    return null;
  }

  /** Starts a refresh as if pulled, when the handler allows it. */
  public void autoRefresh() {
    if (status == PTR_STATUS_LOADING || handler == null || !handler.checkCanDoRefresh(this, content(), header)) return;
    status = PTR_STATUS_PREPARE;
    if (header != null) header.setVisibility(VISIBLE);
    for (PtrUIHandler h : uiHandlers) h.b(this);
    status = PTR_STATUS_LOADING;
    for (PtrUIHandler h : uiHandlers) h.c(this);
    handler.onRefreshBegin(this);
  }

  public void refreshComplete() {
    if (status != PTR_STATUS_LOADING) return;
    status = PTR_STATUS_COMPLETE;
    for (PtrUIHandler h : uiHandlers) h.d(this);
    status = PTR_STATUS_INIT;
    if (header != null) header.setVisibility(GONE);
    for (PtrUIHandler h : uiHandlers) h.a(this);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        downY = ev.getY();
        break;
      case MotionEvent.ACTION_MOVE:
        if (status == PTR_STATUS_INIT) {
          indicator.setCurrentPos((int) Math.max(0, ev.getY() - downY));
          for (PtrUIHandler h : uiHandlers) h.onUIPositionChange(this, true, PTR_STATUS_PREPARE, indicator);
        }
        break;
      case MotionEvent.ACTION_UP:
        if (status == PTR_STATUS_INIT && ev.getY() - downY > Math.max(getOffsetToRefresh(), 40)) autoRefresh();
        indicator.setCurrentPos(0);
        break;
      default:
        break;
    }
    return super.dispatchTouchEvent(ev);
  }
}
