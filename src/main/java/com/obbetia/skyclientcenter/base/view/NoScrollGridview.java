/*
 * Measures a GridView to the full height of its rows instead of letting it scroll, and classifies
 * each gesture as vertical or horizontal. The first move past the touch slop fixes the direction
 * for the rest of the gesture. A horizontal gesture notifies the side listener once, and the grid
 * then gets a cancel.
 */
package com.obbetia.skyclientcenter.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;

public class NoScrollGridview extends GridView {

	private float downX;
	private float downY;
	private int moveJugeDistance;
	private boolean isFirst;
	private boolean isVertical;

	private OnGridViewSideListener mOnGridViewSideListener;

	public void setOnGridViewSideListener(OnGridViewSideListener mOnGridViewSideListener) {
		this.mOnGridViewSideListener = mOnGridViewSideListener;
	}

	public NoScrollGridview(Context context, AttributeSet attrs) {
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

		// Squared so it can be compared with the squared move distance without a square root; for
		// example, a slop of 8 px gives 64.
		this.moveJugeDistance = touchSlop * touchSlop;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A very large AT_MOST bound lets the grid take as much height as its rows need.
		int expandSpec = View.MeasureSpec.makeMeasureSpec(536870911,
				View.MeasureSpec.AT_MOST);

		super.onMeasure(widthMeasureSpec, expandSpec);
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
				// With 64 here, a move of (6, 5) gives 61 and the direction is still open. A move
				// of (7, 5) gives 74 and counts as horizontal because 7 > 5.
				if (Math.pow((moveX - downX), 2.0D) + Math.pow((moveY - downY), 2.0D) > moveJugeDistance) {
					isFirst = false;
					if (Math.abs(moveX - downX) > Math.abs(moveY - downY)) {
						isVertical = false;

						// 左右边界监听
						if (mOnGridViewSideListener != null) {
							if (moveX > downX) {
								mOnGridViewSideListener.onLeftSide();
							} else {
								mOnGridViewSideListener.onRightSide();
							}
						}
					}
				}
			}
			break;
		}
		boolean flag = false;
		if (this.isVertical) {
			flag = super.onTouchEvent(ev);
		} else {
			// Rewrites the event in place, so the grid drops any press or scroll it started, and
			// the gesture is reported as not consumed.
			ev.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(ev);
		}
		return flag;
	}

	public interface OnGridViewSideListener{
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
