/*
 * Frame layout that lets an activity be closed by swiping right from the left screen edge.
 * attachToActivity moves the window's first decor child into this layout and puts the layout into
 * the decor, so scrolling contentParent moves the whole screen. Touch interception starts a drag
 * only for a mostly horizontal rightward move that began inside the edge strip, unless the finger
 * is over a ViewPager past its first page. On release, the content either slides out, after which
 * the activity's slideFinish is called from computeScroll, or springs back. onLayout must run
 * before touches arrive, since it sets viewWidth and edgeSize.
 */
package com.obbetia.irredkey.activity.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.obbetia.irredkey.activity.baseactivity.BaseSwipeBackActivity;
import com.zcl.zredkey.R;

import java.util.LinkedList;
import java.util.List;

public class SwipeBackLayout extends FrameLayout {

    private static final String TAG = SwipeBackLayout.class.getSimpleName();

    // 因为滑动的是一个ViewGroup，所以，这个ViewGroup的Child是一个完整的应用，最关键的变量是contentParent
    private View contentParent;

    // ====== 配合scrollTo()实现平滑滑动的Scroller ======

    private Scroller scroller;

    /**
     * Width of this layout, set in onLayout; the release threshold and the slide-out distance both
     * derive from it.
     */
    private int viewWidth;

    /**
     * System minimum distance a finger must move before a gesture counts as a drag.
     */
    private int touchSlop;

    // ====== 移动事件（MotionEvent）的坐标变量

    private int lastX;

    /**
     * downX and downY hold the raw screen position of ACTION_DOWN; lastX is updated on every move
     * to compute per-event deltas.
     */
    private int downX;

    private int downY;

    // 左侧可触发滑动返回的边缘宽度
    private int edgeSize;

    /**
     * Set once a move passes the slop test in onTouchEvent; content only scrolls while it is true,
     * and it is cleared on ACTION_UP.
     */
    private boolean dragging;

    /**
     * Set on release when the slide-out animation starts, so computeScroll knows to finish the
     * activity once that animation ends.
     */
    private boolean finishing;

    private BaseSwipeBackActivity activity;

    private Drawable shadowDrawable;

    /**
     * ViewPagers found under this layout in onLayout; touches inside one that is past page 0 are
     * left to the pager.
     */
    private List<ViewPager> viewPagers = new LinkedList<ViewPager>();

    public SwipeBackLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
        shadowDrawable = getResources().getDrawable(R.drawable.shadow_left);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The decor child must be removed before it is added here, because a view can have only one
     * parent; the white background keeps the area behind the sliding content from showing through
     * the content itself.
     */
    public void attachToActivity(BaseSwipeBackActivity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        ViewGroup decorChild = (ViewGroup) decor.getChildAt(0);
        decorChild.setBackgroundResource(R.color.white);
        decor.removeView(decorChild);
        addView(decorChild);
        setContentView(decorChild);
        decor.addView(this);
    }

    private void setContentView(View v) {
        // Called after addView, so the parent is this layout itself; scrolling it moves every
        // child, which is how the whole screen slides.
        contentParent = (View) v.getParent();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ViewPager mViewPager = findTouchedViewPager(viewPagers, ev);
        Log.i(TAG, "mViewPager = " + mViewPager );
        boolean isCan = false;
        // A pager on page 0 gives no exemption, so a right swipe there can still start the
        // swipe-back; on any later page the pager keeps the gesture.
        if(mViewPager != null) {
            if(Integer.valueOf(mViewPager.getCurrentItem()) == 0) {
                isCan = false;
            } else {
                isCan = true;
            }
        }
        if( isCan) {
            return super.onInterceptTouchEvent(ev);
        } else {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = downX = (int) ev.getRawX();
                    downY = (int) ev.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // ====== 拦截横向能控制contentParent的xScroll移动 ======
                    // 如果手指移动的方向主要是垂直方向，就没理由拦截
                    if((int) ev.getRawX() - downX > touchSlop && Math.abs((int) ev.getRawY() - downY) < touchSlop && downX <= edgeSize) {
                        return true;
                    }
                    break;
                default:
                    break;
            }
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // ====== 手指接触屏幕，由于是搭配使用Scroller，所以不做处理 ======
                break;

            case MotionEvent.ACTION_MOVE:
                // ====== 手指移动，需要记录左右移动的距离x，并实时进行scrollBy(deltaX, 0) ======
                // 向右滑动deltaX是负的
                int deltaX = lastX - (int) event.getRawX();
                lastX = (int) event.getRawX();

                int dx = (int) event.getRawX();
                int dy = (int) event.getRawY();

                // When the activity reports vertical touch, the vertical-drift test is skipped, so
                // a diagonal rightward move also starts dragging.
                if(activity.getVerticalTouch()) {
                    if(dx - downX > touchSlop) {
                        dragging = true;
                    }
                } else {
                    if(dx - downX > touchSlop && Math.abs(dy - downY) < touchSlop) {
                        dragging = true;
                    }
                }

                // 正滚动、未过最大滚动距离、已开始拖动、contentParent未完全显示出来、拉动起点在左侧边缘区域内
                // 满足以上条件，才滑动
                if (dx - downX >= 0 && deltaX > -5 * touchSlop && dragging && contentParent.getScrollX() <= 0) {

                    if(downX <= edgeSize) {
                        contentParent.scrollBy(deltaX, 0);
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                // ====== 手指抬起，根据滑动距离决定滑出还是回弹 ======
                dragging = false;
                // Example with viewWidth 1080: the threshold is -180, so a release at scrollX -200
                // slides out and one at -150 springs back.
                if (contentParent.getScrollX() <= -viewWidth / 6) {
                    finishing = true;
                    slideOut();
                } else {
                    scrollBack();
                    finishing = false;
                }
                break;
        }

        // Always consumes the event so that later move and up events keep arriving here.
        return true;
    }

    // 找到所有的ViewPager，放到ViewPagers的List中去
    private void findHorizonScrollLayout(List<ViewPager> pagers, ViewGroup parent) {
        // Depth-first walk; the descent stops at a ViewPager, so pagers nested inside another
        // pager are not collected.
        int len = parent.getChildCount();
        for (int i = 0; i < len; i++) {
            View v = parent.getChildAt(i);
            if (v instanceof ViewPager) {
                pagers.add((ViewPager) v);
                continue;
            }
            if (v instanceof ViewGroup) {
                findHorizonScrollLayout(pagers, (ViewGroup) v);
            }
        }
    }

    // 找到触摸点所在的ViewPager
    private ViewPager findTouchedViewPager(List<ViewPager> pagers, MotionEvent ev) {
        if (pagers == null || pagers.size() == 0) return null;
        Rect rect = new Rect();
        for (ViewPager p : pagers) {
            // The pager's bounds are taken in screen coordinates and compared with the event's raw
            // coordinates.
            int[] loc = new int[2];
            p.getLocationOnScreen(loc);
            rect.set(loc[0], loc[1], loc[0] + p.getWidth(), loc[1] + p.getHeight());
            if (rect.contains((int) ev.getRawX(), (int) ev.getRawY()))
                return p;
        }
        return null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            // ====== 获得控件的宽度 ======
            viewWidth = this.getWidth();
            // A negative slideLoc means no width was given: with viewWidth 1080 the edge strip
            // becomes 77px wide.
            if(activity.slideLoc < 0) {
                edgeSize = viewWidth / 14;
            } else {
                edgeSize = activity.slideLoc;
            }

            // 找到所有的ViewPager
            findHorizonScrollLayout(viewPagers, this);
            Log.i(TAG, "ViewPager size = " + viewPagers.size());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        if (shadowDrawable == null || contentParent == null)
            return;

        // ====== 阴影画在contentParent的左侧 ======
        int left = contentParent.getLeft() - shadowDrawable.getIntrinsicWidth();
        int right = left + shadowDrawable.getIntrinsicWidth();
        shadowDrawable.setBounds(left, contentParent.getTop(), right, contentParent.getBottom());
        shadowDrawable.draw(canvas);
    }

    // 把contentParent缓慢滑到屏幕外去

    private void slideOut() {
        // Example: viewWidth 1080 and scrollX -300 give dx 780, so the scroll runs from -300 by
        // -790 to -1090 over 780 ms, ending 10px past the width.
        int dx = viewWidth + contentParent.getScrollX();
        scroller.startScroll(contentParent.getScrollX(), 0, -dx - 10, 0, Math.abs(dx));
        postInvalidate();
    }

    // 把contentParent归0，这个时候就是在原地
    private void scrollBack() {
        // Scrolls by the opposite of the current offset back to 0; the duration in ms equals the
        // distance, so a -100 offset returns in 100 ms.
        int dx = contentParent.getScrollX();
        scroller.startScroll(contentParent.getScrollX(), 0, -dx, 0, Math.abs(dx));
        postInvalidate();
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset still returns true on the frame where the animation completes, so
        // the isFinished check below sees that last step and finishes the activity.
        if (scroller.computeScrollOffset()) {
            contentParent.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();

            if (scroller.isFinished() && finishing) {
                activity.slideFinish();
            }
        }
    }

}
