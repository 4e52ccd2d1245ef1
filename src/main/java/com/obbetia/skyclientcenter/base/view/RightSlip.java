/*
 * Every touch on the row goes through onTouchEvent, which switches the background between the
 * pressed and normal colours and then hands the event to a GestureDetector. The detector's
 * listener turns a mostly horizontal fling into showRightView or hideRightView, and a tap into the
 * listener's onSingleTapUp. The action view is looked up again on each call rather than kept in a
 * field. The listener hears rightShow only when that view actually goes from hidden to shown.
 */
package com.obbetia.skyclientcenter.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.zcl.zredkey.R;

/**
 * A list row that reveals an action view (its child with id "right", else its second child) when
 * swiped left, and hides it on a swipe right or hideRightView(). A tap is reported as
 * onSingleTapUp; while pressed the row takes the pressed colour.
 */
public class RightSlip extends LinearLayout {

	public interface OnRightShow {
		void rightShow(RightSlip rightSlip);

		void onSingleTapUp(RightSlip rightSlip);
	}

	private OnRightShow onRightShow;
	private Object data;
	private int normalColor = android.R.color.transparent;
	private int pressedColor = android.R.color.darker_gray;
	private final GestureDetector detector;

	public RightSlip(Context context, AttributeSet attrs) {
		super(context, attrs);
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				if (onRightShow != null) {
					onRightShow.onSingleTapUp(RightSlip.this);
				}
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
				// e1 can be null when the detector missed the down event. A fling is acted on only
				// when its horizontal speed is at least its vertical one: vx -800, vy 300 counts,
				// while vx 200, vy -900 returns false.
				if (e1 == null || Math.abs(vx) < Math.abs(vy)) {
					return false;
				}
				// A negative vx means the finger moved left, which reveals the action view.
				if (vx < 0) {
					showRightView();
				} else {
					hideRightView();
				}
				return true;
			}
		});
	}

	public void setOnRightShow(OnRightShow listener) {
		onRightShow = listener;
	}

	public void setPressColor(int normalColorRes, int pressedColorRes) {
		normalColor = normalColorRes;
		pressedColor = pressedColorRes;
		// Both values are colour resource ids, not colours. Setting the background here shows the
		// normal colour before the first touch.
		setBackgroundResource(normalColor);
	}

	public void setData(Object data) {
		this.data = data;
	}

	public Object getData() {
		return data;
	}

	public View getRightView() {
		// If no child has the id, the second child is used. getChildAt returns null when the row
		// has fewer than two children, and every caller checks for that.
		View right = findViewById(R.id.right);
		return right != null ? right : getChildAt(1);
	}

	public boolean isRightViewShow() {
		View right = getRightView();
		return right != null && right.getVisibility() == View.VISIBLE;
	}

	public void showRightView() {
		View right = getRightView();
		// The visibility test keeps repeated left flings from calling rightShow again for a view
		// that is already shown.
		if (right != null && right.getVisibility() != View.VISIBLE) {
			right.setVisibility(View.VISIBLE);
			if (onRightShow != null) {
				onRightShow.rightShow(this);
			}
		}
	}

	public void hideRightView() {
		View right = getRightView();
		if (right != null) {
			// GONE, unlike INVISIBLE, frees the space the view took. Hiding does not notify the
			// listener.
			right.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			setBackgroundResource(pressedColor);
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			setBackgroundResource(normalColor);
		}
		detector.onTouchEvent(event);
		// Returning true for every event, ACTION_DOWN included, keeps the rest of the gesture
		// coming to this view, so moves and the up event still reach the detector.
		return true;
	}
}
