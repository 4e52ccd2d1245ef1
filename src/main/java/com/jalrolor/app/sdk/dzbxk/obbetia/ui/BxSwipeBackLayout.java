/*
 * Lets the user close an activity by dragging its content to the right from near the left screen
 * edge. attachToActivity moves the window's content into this layout. onLayout sets the width and
 * edge zone and gathers ViewPagers. onInterceptTouchEvent claims a qualifying edge drag, and
 * onTouchEvent scrolls the content while the finger moves. On release the Scroller animates the
 * content either back to rest or fully off screen, and computeScroll calls closeActivity once an
 * off-screen animation ends.
 */
package com.jalrolor.app.sdk.dzbxk.obbetia.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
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

import com.jalrolor.app.sdk.dzbxk.R;

import java.util.LinkedList;
import java.util.List;

public class BxSwipeBackLayout extends FrameLayout{

	private static final String TAG = BxSwipeBackLayout.class.getSimpleName();
	private Drawable shadowDrawable;
	private BaseBxSwipeBackActivity activity;
	private View contentParent;
	/**
	 * Raw screen coordinates: downX and downY record the press, and lastX holds the previous move
	 * so each move yields a delta.
	 */
	private int downX, downY, lastX;
	
	private Scroller scroller;
	private int width;
	/**
	 * dragging becomes true once a move passes the slop test; finishRequested is chosen on release
	 * and read by computeScroll when the animation ends.
	 */
	private boolean dragging, finishRequested;
	/**
	 * 用户拖动识别的最小像素值
	 */
	private int touchSlop;
	/**
	 * Filled by onLayout; checked on every intercepted event so that a pager showing a page other
	 * than its first keeps horizontal swipes.
	 */
	private List<ViewPager> viewPagers = new LinkedList<ViewPager>();
	
	/**
	 * 屏幕边缘检测的大小，默认屏幕宽度的1/12大小
	 */
	private int edgeSize;
	
    public BxSwipeBackLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BxSwipeBackLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		scroller = new Scroller(context);
		shadowDrawable = getResources().getDrawable(R.drawable.shadow_left);
    }

    public void attachToActivity(BaseBxSwipeBackActivity activity) {
        this.activity = activity;
        // The decor's first child is moved into this layout, and this layout is added to the
        // decor, so scrolling this layout moves all of the window's content; the moved child gets
        // an opaque white background.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        ViewGroup decorChild = (ViewGroup) decor.getChildAt(0);
        decorChild.setBackgroundColor(Color.WHITE);
        decor.removeView(decorChild);
        addView(decorChild);
        // After addView the parent of decorChild is this layout, so contentParent is this layout
        // and its scrollX is what the drag changes.
        setContentView(decorChild);
        decor.addView(this);
    }

    private void setContentView(View view) {
        contentParent = (View) view.getParent();
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
    	ViewPager mViewPager = findTouchedViewPager(viewPagers, event);
    	Log.i(TAG, "mViewPager = "+mViewPager);
    	if (mViewPager != null && mViewPager.getCurrentItem() != 0) {
            return super.onInterceptTouchEvent(event);
		} else {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Raw coordinates stay comparable while the layout itself is scrolled.
				downX = lastX = (int) event.getRawX();
				downY = (int) event.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				int currentX = (int) event.getRawX();
				int currentY = (int) event.getRawY();
				// Example with slop 16 and edgeSize 90: a press at x=40 moving to x=60 with 5px
				// vertical drift is intercepted; a press at x=200 never is.
				if (currentX - downX > touchSlop && Math.abs(currentY - downY) < touchSlop && downX <= edgeSize) {
					return true;
				}
				break;
			case MotionEvent.ACTION_OUTSIDE:
				break;
			}
			return super.onInterceptTouchEvent(event);
		}
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_UP:
            dragging = false;
            // scrollX is negative while content is shifted right; with width 1080, release at -400
            // (≤ -360) closes, at -300 springs back.
            if (contentParent.getScrollX() <= -width / 3) {
            	finishRequested = true;
                scrollOutAndFinish();
            } else {
                scrollBack();
                finishRequested = false;
            }
            break;
        case MotionEvent.ACTION_MOVE:
            int currentX = (int) event.getRawX();
            // A rightward finger move gives a negative deltaX, and scrollBy with it moves the
            // content right.
            int deltaX = lastX - currentX;
            lastX = currentX;
            int currentY = (int) event.getRawY();
            if (currentX - downX > touchSlop && Math.abs(currentY - downY) < touchSlop) {
                dragging = true;
            }
            // Scrolls only while the finger stays right of the press, this step is not a jump of
            // more than 5 slops, the content has not passed its rest position leftward and the
            // press began in the edge zone.
            if (currentX - downX >= 0 && deltaX > -5*touchSlop && dragging && contentParent.getScrollX() <= 0 && downX <= edgeSize) {
            	contentParent.scrollBy(deltaX, 0);
            }
            break;
        }
        return true;
    }
    
    /**
     * Depth-first; recursion stops at a ViewPager, so pagers nested inside one are not collected.
     */
    private void collectViewPagers(List<ViewPager> viewPagerStack, ViewGroup viewGroup) {
		int childCount = viewGroup.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View view = viewGroup.getChildAt(i);
			if (view instanceof ViewPager) {
				viewPagerStack.add((ViewPager) view);
			} else {
				if (view instanceof ViewGroup) {
					collectViewPagers(viewPagerStack, (ViewGroup) view);
				}
			}
		}
	}
	
	/**
	 * Returns the first pager whose bounds on screen contain the event point, or null if the list is
	 * empty.
	 */
	private ViewPager findTouchedViewPager(List<ViewPager> viewPagerStack, MotionEvent event) {
		if (viewPagerStack == null || viewPagerStack.size() == 0) {
			return null;
		}
		Rect mRect = new Rect();
		for (ViewPager v : viewPagerStack) {
			int[] location = new int[2];
			v.getLocationOnScreen(location);
			mRect.set(location[0], location[1], location[0] + v.getWidth(), location[1] + v.getHeight());
			if (mRect.contains((int) event.getRawX(), (int) event.getRawY()) ) {
				return v;
			}
		}
		return null;
	}

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            width = getWidth();
            // Example: with no value set, width 1080 gives an edge zone of 90px; otherwise
            // windowState is used directly as the zone in pixels.
            if (this.activity.windowState < 0) {//未设置
    			edgeSize = width/12;
    		} else {
    			edgeSize = activity.windowState;
    		}
            collectViewPagers(viewPagers, this);
            Log.i(TAG, "ViewPager size = "+viewPagers.size());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (shadowDrawable != null && contentParent != null) {
            // The shadow spans its intrinsic width ending at contentParent's left edge, over its
            // full height, so it trails the content as it slides.
            int left = contentParent.getLeft() - shadowDrawable.getIntrinsicWidth();
            int right = left + shadowDrawable.getIntrinsicWidth();
            int top = contentParent.getTop();
            int bottom = contentParent.getBottom();
            shadowDrawable.setBounds(left, top, right, bottom);
            shadowDrawable.draw(canvas);
        }
    }


    /** 
     * 滑动关闭
     */
    private void scrollOutAndFinish() {
        // Example: width 1080, scrollX -400 gives distance 680 and dx -690, ending at -1090, fully
        // off screen, over 680 ms.
        int distance = width + contentParent.getScrollX();
        scroller.startScroll(contentParent.getScrollX(), 0, -distance - 10, 0, Math.abs(distance));
        postInvalidate();
    }

    /**
     * 滑动回退
     */
    private void scrollBack() {
        int sX = contentParent.getScrollX();
        // Returns scrollX to 0, taking one millisecond per pixel.
        scroller.startScroll(contentParent.getScrollX(), 0, -sX, 0, Math.abs(sX));
        postInvalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            contentParent.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
            // closeActivity runs only on the frame where an off-screen animation finishes; a
            // spring-back animation ends without it.
            if (scroller.isFinished()) {//滑动完成后，判断是否需要退活动
            	if (finishRequested) {
            		this.activity.closeActivity();
            	}
            }
        }
    }
}
