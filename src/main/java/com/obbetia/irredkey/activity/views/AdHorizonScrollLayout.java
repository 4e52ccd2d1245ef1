/*
 * Lays the child pages side by side, each the layout's own size, and scrolls horizontally across
 * them. A drag moves the scroll position directly. On release, snapTo picks a page by how far the
 * finger travelled, and the Scroller animates there, driven frame by frame through computeScroll.
 * While attached, a one-second ticker runs the auto-scroll task. Each touch stamps lastActionTime,
 * which is package-visible together with autoScrollEnabled, touching and the handler.
 * refreshLayout returns to page 0 after the pages change.
 */
package com.obbetia.irredkey.activity.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * A row of ad pages, one screen wide each, that the user swipes through; with auto-circle on it
 * turns to the next page six seconds after the last touch (AdAutoScrollTask checks every second,
 * AdScrollHandler turns the page).
 */
public class AdHorizonScrollLayout extends ViewGroup {

    /** What the layout tells about the user's scrolling. */
    public interface ScrollListener {
        void onScrollStart(int what, int index);

        void onTouch(View v, float x, float y);

        void onPageScroll(int index);
    }

    /**
     * Stamped at creation, on each touch down, on each release and in refreshLayout.
     */
    long lastActionTime = System.currentTimeMillis();
    boolean autoScrollEnabled;
    /**
     * True from ACTION_DOWN to UP or CANCEL. It is set in both onInterceptTouchEvent and
     * onTouchEvent, because a gesture may reach either one.
     */
    boolean touching;
    final Handler autoScrollHandler = new AdScrollHandler(this);

    private final Runnable autoScrollTask = new AdAutoScrollTask(this);
    /**
     * Reposts itself every 1000 ms, so it keeps running until onDetachedFromWindow removes it.
     */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            autoScrollTask.run();
            postDelayed(this, 1000);
        }
    };
    private final Scroller scroller;
    private final int touchSlop;
    private ScrollListener listener;
    private int currentPage;
    private int slideDuration = 500;
    /**
     * circle wraps snapTo targets. overScroll, which defaults to true, lets a drag run past the
     * first and last page. dragging is decided in onInterceptTouchEvent.
     */
    private boolean circle, overScroll = true, lockAllWhenTouch, dragging;
    private float downX, lastX;

    public AdHorizonScrollLayout(Context context) {
        this(context, null);
    }

    public AdHorizonScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setEnableOverScroll(boolean enable) {
        overScroll = enable;
    }

    public void setLockAllWhenTouch(boolean lock) {
        lockAllWhenTouch = lock;
    }

    /** Whether a swipe past the last page goes on to the first (and back). */
    public void setCircle(boolean circle) {
        this.circle = circle;
    }

    /** Whether the pages turn by themselves. */
    public void setAutoCircle(boolean auto) {
        autoScrollEnabled = auto;
    }

    public void setOnTouchScrollListener(ScrollListener l) {
        listener = l;
    }

    public void setSlideDuration(int millis) {
        slideDuration = millis;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /** Back to the first page after the pages were replaced. */
    public void refreshLayout() {
        // Stops a running snap first; otherwise computeScroll would go on moving toward the old
        // target after the reset to 0.
        scroller.forceFinished(true);
        currentPage = 0;
        scrollTo(0, 0);
        lastActionTime = System.currentTimeMillis();
        requestLayout();
    }

    /** Turns to the next page; after the last one comes the first. */
    public void scrollToNext() {
        int n = getChildCount();
        if (n > 1) {
            // Wraps by modulo even when circle is off: with 3 pages, page 2 goes to (2+1)%3 = 0.
            // With 0 or 1 page it does nothing.
            snapTo((currentPage + 1) % n);
        }
    }

    private void snapTo(int page) {
        int n = getChildCount();
        if (n == 0) {
            return;
        }
        // With circle, -1 over 3 pages gives (-1%3+3)%3 = 2. Without circle, -1 clamps to 0 and 3
        // clamps to 2, so a swipe past either end snaps back.
        if (circle) {
            page = (page % n + n) % n;
        } else {
            page = Math.max(0, Math.min(n - 1, page));
        }
        // Distance from the current scroll to the page's left edge, which may be negative. For
        // example, width 1080, page 2 and scrollX 1500 give dx = 660. A wrap from the last page to
        // page 0 travels back across every page in between.
        int dx = page * getWidth() - getScrollX();
        scroller.startScroll(getScrollX(), 0, dx, 0, slideDuration);
        // onScrollStart fires only when the page changes, while onPageScroll fires on every snap,
        // including a snap back.
        if (listener != null && page != currentPage) {
            listener.onScrollStart(0, page);
        }
        currentPage = page;
        if (listener != null) {
            listener.onPageScroll(page);
        }
        invalidate();
    }

    @Override
    public void computeScroll() {
        // True while the animation runs. postInvalidate asks for another frame, which calls
        // computeScroll again; this loop is what moves the scroll.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Children are measured EXACTLY at the layout's own size, so each page fills it whatever
        // its own layout params say.
        int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(w, h);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            // Page i spans i*w to (i+1)*w; for example, with w = 720, page 2 covers 1440 to 2160.
            getChildAt(i).layout(i * w, 0, (i + 1) * w, b - t);
        }
        // While a snap is animating, the Scroller owns the position. Otherwise the scroll is
        // re-aligned to the current page, which also corrects it after a width change.
        if (!scroller.isFinished()) {
            return;
        }
        scrollTo(currentPage * w, 0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(ticker);
        postDelayed(ticker, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(ticker);
        autoScrollHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                touching = true;
                dragging = false;
                lastActionTime = System.currentTimeMillis();
                if (lockAllWhenTouch && getParent() != null) {
                    // Keeps ancestors from taking the gesture away for as long as it lasts.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Takes the gesture once the finger is more than the touch slop from its down
                // point. From then on, moves arrive at onTouchEvent.
                dragging = Math.abs(ev.getX() - downX) > touchSlop;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                touching = true;
                scroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Finger moving left gives a positive dx and shows later pages. For example, lastX
                // 300 and x 260 scroll 40 px right.
                int dx = (int) (lastX - x);
                int max = (getChildCount() - 1) * getWidth();
                int next = getScrollX() + dx;
                if (!overScroll) {
                    next = Math.max(0, Math.min(max, next));
                }
                scrollTo(next, 0);
                lastX = x;
                if (listener != null) {
                    listener.onTouch(this, x, ev.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                lastActionTime = System.currentTimeMillis();
                float moved = downX - x;
                // The threshold is a quarter of the width; at 1080 px it is 270. A swipe of 300
                // goes forward, -300 goes back, and anything between snaps back to the current
                // page.
                if (moved > getWidth() / 4f) {
                    snapTo(currentPage + 1);
                } else if (moved < -getWidth() / 4f) {
                    snapTo(currentPage - 1);
                } else {
                    snapTo(currentPage);
                    // An UP that moved less than the slop counts as a tap and clicks the current
                    // page; a CANCEL never clicks.
                    if (ev.getAction() == MotionEvent.ACTION_UP && Math.abs(moved) < touchSlop) {
                        View page = getChildAt(currentPage);
                        if (page != null) {
                            page.performClick();
                        }
                    }
                }
                break;
            default:
                break;
        }
        // Always consumes the event, so the rest of the gesture comes here even when no child took
        // the down.
        return true;
    }
}
