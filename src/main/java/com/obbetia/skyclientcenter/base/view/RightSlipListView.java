/*
 * Closes an open right-side slip view when a new touch lands outside it. On the down event the
 * touch point is checked against the slip's view. Outside it, the slip is hidden and forgotten and
 * the whole gesture is swallowed; inside it, the gesture goes on to the children.
 */
package com.obbetia.skyclientcenter.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public class RightSlipListView extends ListView {

	private RightSlip mRightSlip;

	private boolean mBlockTouch;

	public RightSlipListView(Context context) {
		super(context);
		init();
	}

	public RightSlipListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {

	}

	public void setRightSlip(RightSlip right) {
		mRightSlip = right;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean result = true;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (mRightSlip != null && mRightSlip.isRightViewShow()) {
				boolean isInSlip = isTouchInChildView(this, mRightSlip.getRightView(),
						ev.getX(), ev.getY());
				if (!isInSlip) {
					mRightSlip.hideRightView();
					// The slip is dropped after hiding, so setRightSlip must be called again
					// before a later slip can be closed this way.
					mRightSlip = null;
					mBlockTouch = true;
					result = true;// 把事件拦截下来
				} else {
					// A touch inside the slip is not intercepted, so the slip's own views receive
					// it.
					result = false;
				}
			} else {
				result = super.onInterceptTouchEvent(ev);
			}
			break;
		default:
			result = super.onInterceptTouchEvent(ev);
		}

		return result;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Consumes every event of the intercepted gesture up to UP or CANCEL, so closing the slip
		// does not also scroll or click the list.
		if (mBlockTouch) {
			int action = ev.getAction();
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				mBlockTouch = false;
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * @param rootView
	 *            根布局
	 * @return 触摸点是否落在 view 内
	 */
	public boolean isTouchInChildView(ViewGroup rootView, View view, float x,
			float y) {

		int pos[] = new int[2];
		view.getLocationInWindow(pos);
		int rootPos[] = new int[2];
		rootView.getLocationInWindow(rootPos);

		// Adds the list's window offset to turn list-relative touch points into window
		// coordinates, the same space as pos. For example, a list at y 100 and a touch at y 50
		// give 150, which is inside a view at y 120 of height 60. Edges count as outside.
		float touchX = x + rootPos[0];
		float touchY = y + rootPos[1];

		if (touchX > pos[0] && touchX < pos[0] + view.getWidth()) {
			if (touchY > pos[1] && touchY < pos[1] + view.getHeight()) {
				return true;
			} else {
				return false;
			}

		} else {
			return false;
		}

	}

}
