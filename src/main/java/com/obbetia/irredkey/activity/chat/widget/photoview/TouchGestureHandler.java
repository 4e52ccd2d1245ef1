package com.obbetia.irredkey.activity.chat.widget.photoview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * Picks a handler by API level in create(). Every subclass reads the package-private listener, so
 * it must be set before the first touch event.
 */
public abstract class TouchGestureHandler {
	public static interface OnGestureListener {
		void onDrag(float x, float y);

		void onFling(float startX, float startY, float velocityX,
					 float velocityY);

		void onScale(float scaleFactor, float focusX, float focusY);
	}

	/**
	 * Only allows a single-pointer touch Only dispatches drag &amp; fling events
	 */
	private static class SingleTouchHandler extends TouchGestureHandler {
		private VelocityTracker velocityTracker;

		float lastX, lastY;

		private boolean isDragging;

		final float touchSlop;

		final float minFlingVelocity;

		public SingleTouchHandler(Context context) {
			final ViewConfiguration configuration = ViewConfiguration
					.get(context);
			minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
			touchSlop = configuration.getScaledTouchSlop();
		}

		float getX(MotionEvent e) {
			return e.getX();
		}

		float getY(MotionEvent e) {
			return e.getY();
		}

		@Override
		public boolean isInProgress() {
			return false;
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					velocityTracker = VelocityTracker.obtain();
					velocityTracker.addMovement(event);

					lastX = getX(event);
					lastY = getY(event);

					isDragging = false;

					break;

				case MotionEvent.ACTION_MOVE: {
					final float x = getX(event);
					final float y = getY(event);

					final float dx = x - lastX;
					final float dy = y - lastY;

					// Until the slop is crossed, lastX/lastY stay at the ACTION_DOWN point. The
					// distance tested is therefore the total travel since touch down, not a single
					// step.
					if (!isDragging) {
						// a pixel has to move at least this to be considered
						// dragging
						isDragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
					}

					if (isDragging) {
						listener.onDrag(dx, dy);

						// Once dragging, the anchor moves with each event. Every later onDrag then
						// gets the change since the previous move.
						lastX = x;
						lastY = y;

						if (velocityTracker != null) {
							velocityTracker.addMovement(event);
						}
					}

					break;
				}
				case MotionEvent.ACTION_UP: {
					if (isDragging && velocityTracker != null) {
						lastX = getX(event);
						lastY = getY(event);

						velocityTracker.addMovement(event);
						// Units of 1000 give pixels per second, the same unit as the scaled
						// minimum fling velocity.
						velocityTracker.computeCurrentVelocity(1000);

						final float vX = velocityTracker.getXVelocity();
						final float vY = velocityTracker.getYVelocity();

						// A fling fires when either axis alone reaches the minimum. For example,
						// vX = 120 and vY = -900 with a minimum of 150 still flings.
						if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
							// Velocities are sign-flipped. A finger moving right at 500 px/s
							// arrives as velocityX = -500.
							listener.onFling(lastX, lastY, -vX, -vY);
						}
					}

					if (velocityTracker != null) {
						velocityTracker.recycle();
						velocityTracker = null;
					}
					break;
				}
				case MotionEvent.ACTION_CANCEL:
					if (velocityTracker != null) {
						velocityTracker.recycle();
						velocityTracker = null;
					}
					break;
			}

			// Always reports the event as consumed, whatever action it is.
			return true;
		}

	}

	/**
	 * Overrides base MT handler to add support for scaling
	 */
	@TargetApi(Build.VERSION_CODES.FROYO)
	private static class ScaleTouchHandler extends MultiTouchHandler {

		private final ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleListener(
				this);
		private final ScaleGestureDetector detector;

		public ScaleTouchHandler(Context context) {
			super(context);
			detector = new ScaleGestureDetector(context, scaleListener);
		}

		@Override
		public boolean isInProgress() {
			return detector.isInProgress();
		}

		@Override
		public boolean onTouchEvent(MotionEvent ev) {
			// The scale detector sees every event first, and drag and fling handling still runs on
			// the same events afterwards.
			detector.onTouchEvent(ev);
			return super.onTouchEvent(ev);
		}
	}

	/**
	 * Overrides base TouchHandler to add multi touch
	 */
	@TargetApi(Build.VERSION_CODES.ECLAIR)
	private static class MultiTouchHandler extends SingleTouchHandler {
		/**
		 * -1 means no pointer is down.
		 */
		private int activePointerId = -1;

		private int activePointerIndex = 0;

		public MultiTouchHandler(Context context) {
			super(context);
		}

		@Override
		float getX(MotionEvent e) {
			// If activePointerIndex is -1 because the id is absent from the event, getX(int)
			// throws and the first pointer's coordinate is used.
			try {
				return e.getX(activePointerIndex);
			} catch (Exception e1) {
			}
			return e.getX();
		}

		@Override
		float getY(MotionEvent e) {
			try {
				return e.getY(activePointerIndex);
			} catch (Exception e1) {
			}
			return e.getY();
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					activePointerId = event.getPointerId(0);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
				{
					activePointerId = -1;
				}
				break;
				case MotionEvent.ACTION_POINTER_UP:
					final int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
					final int pointerId = event.getPointerId(pointerIndex);

					if (pointerId == activePointerId) {
						// the active pointer went up, switch to the other one
						final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
						activePointerId = event.getPointerId(newPointerIndex);
						// Re-anchoring to the new pointer stops the next move from reporting a
						// jump equal to the distance between the fingers.
						lastX = event.getX(newPointerIndex);
						lastY = event.getY(newPointerIndex);
					}
					break;
			}

			// With no active pointer, pointer id 0 is looked up.
			int pointerId = activePointerId == -1 ? 0 : activePointerId;
			activePointerIndex = event.findPointerIndex(pointerId);

			// The index is refreshed before the base handler runs, so its getX/getY read the
			// active pointer.
			return super.onTouchEvent(event);
		}

	}

	public static TouchGestureHandler create(Context context,
			OnGestureListener listener) {
		TouchGestureHandler handler;
		final int AndroidApiLevel = Build.VERSION.SDK_INT;
		if (AndroidApiLevel < Build.VERSION_CODES.ECLAIR)
			handler = new SingleTouchHandler(context);
		else if (AndroidApiLevel < Build.VERSION_CODES.FROYO)
			handler = new MultiTouchHandler(context);
		else
			handler = new ScaleTouchHandler(context);
		handler.listener = listener;
		return handler;
	}

	OnGestureListener listener;

	/**
	 * Whether or not the touch handler is currently processing a touch event
	 *
	 * @return true if a touch event is being processed
	 */
	public abstract boolean isInProgress();

	/**
	 * Accepts MotionEvents and dispatches events to a {@link OnGestureListener}
	 * when appropriate.
	 * <p>
	 * Applications should pass a complete and consistent event stream to this
	 * method. A complete and consistent event stream involves all MotionEvents
	 * from the initial ACTION_DOWN to the final ACTION_UP or ACTION_CANCEL.
	 * </p>
	 *
	 * @param ev The MotionEvent to process
	 * @return true if the MotionEvent was processed
	 */
	public abstract boolean onTouchEvent(MotionEvent ev);
}
