/*
 * A scroll view that leaves mostly horizontal gestures to its children and reports horizontal
 * swipes to a side listener. onInterceptTouchEvent sums absolute travel on each axis and declines
 * to intercept while horizontal travel leads. For gestures it handles itself, onTouchEvent fixes
 * the direction on the first move past the touch slop and stops scrolling for a horizontal one.
 * Both methods reset the down point and the direction flags on a down event.
 */
package com.obbetia.skyclientcenter.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class ScrollViewExtend extends ScrollView {

	private OnScrollViewSideListener mOnScrollViewSideListener;
	
	private float downX;
	private float downY;
	private int moveJugeDistance;
	private boolean isFirst;
	private boolean isVertical;

	public void setOnScrollViewSideListener(OnScrollViewSideListener mOnScrollViewSideListener) {
		this.mOnScrollViewSideListener = mOnScrollViewSideListener;
	}

	private float xDistance, yDistance, xLast, yLast;
	
	public ScrollViewExtend(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		int touchSlop;

		if (context == null) {
			touchSlop = ViewConfiguration.getTouchSlop();
		} else {
			ViewConfiguration configuration = ViewConfiguration.get(context);
			touchSlop = configuration.getScaledTouchSlop();
		}

		// Squared for comparison with the squared move distance; a slop of 8 px gives 64.
		this.moveJugeDistance = touchSlop * touchSlop;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				xDistance = yDistance = 0f;
				xLast = ev.getX();
				yLast = ev.getY();
				
				downX = ev.getX();
				downY = ev.getY();
				this.isVertical = true;
				isFirst = true;
				break;
	
			case MotionEvent.ACTION_MOVE:
				final float curX = ev.getX();
				final float curY = ev.getY();
	
				// These are totals of absolute steps, not net displacement. Moves of (5, 2) then
				// (-4, 3) give 9 and 5, so the gesture is not intercepted.
				xDistance += Math.abs(curX - xLast);
				yDistance += Math.abs(curY - yLast);
				xLast = curX;
				yLast = curY;
	
				if(xDistance > yDistance){
					// Returning early skips the scroll view's own intercept logic for this move,
					// so the event stays with the child.
					return false;
				}
		}
	
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			this.isVertical = true;
			isFirst = true;
			break;
		case MotionEvent.ACTION_MOVE:

			float moveX = ev.getX();
			float moveY = ev.getY();
			if (isFirst) {
				// Same test as the grid: with 64, a move of (7, 5) gives 74, passes, and counts as
				// horizontal.
				if (Math.pow((moveX - downX), 2.0D) + Math.pow((moveY - downY), 2.0D) > moveJugeDistance) {
					isFirst = false;
					if (Math.abs(moveX - downX) > Math.abs(moveY - downY)) {
						isVertical = false;

						// 左右边界监听
						if (mOnScrollViewSideListener != null) {
							if (moveX > downX) {
								mOnScrollViewSideListener.onLeftSide();
							} else {
								mOnScrollViewSideListener.onRightSide();
							}
						}
					}
				}
			}
			break;
		}
		boolean flag = false;
		// Once a gesture counts as horizontal, its later events bypass the scroll view and return
		// false, so nothing scrolls.
		if (this.isVertical) {
			flag = super.onTouchEvent(ev);
		}
		return flag;
	}

	public interface OnScrollViewSideListener{
		/**
		 * 碰到左侧边界
		 */
		void onLeftSide();
		
		/**
		 * 碰到右侧边界
		 */
		void onRightSide();
	}
}
