/*
 * Turns a stream of touch events into drag, fling and scale callbacks on an OnGestureListener,
 * choosing one of three stacked detectors by the device's SDK level. Each level extends the one
 * below it. The single-touch base tracks positions and a VelocityTracker. The multi-touch subclass
 * points the getX/getY hooks at the active pointer. The top level also passes every event to a
 * ScaleGestureDetector before handing it down. Callers must pass each MotionEvent of a gesture to
 * onTouchEvent, starting with ACTION_DOWN, because the velocity tracker is only obtained there.
 */
package com.obbetia.irredkey.activity.photo.zoom;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public abstract class ZoomGestureDetector {

    /**
     * Assigned by create after the constructor returns, so it is still null while any constructor
     * in the chain runs.
     */
    OnGestureListener listener;

    /**
     * The listener for receiving notifications when gestures occur.
     */
    public interface OnGestureListener {

        /**
         * dx and dy are pixel offsets from the last reported position, not from where the gesture
         * began.
         */
        void onDrag(float dx, float dy);

        /**
         * Velocities are in pixels per second, with signs inverted relative to the tracked finger
         * motion.
         */
        void onFling(float startX, float startY, float velocityX, float velocityY);

        void onScale(float scaleFactor, float focusX, float focusY);
    }

    /**
     * Below API 5 (ECLAIR) the single-touch detector is used; API 5 to 7 gets multi-touch; API 8
     * (FROYO) and later also get pinch scaling.
     */
    public static ZoomGestureDetector create(Context context, OnGestureListener listener) {
        final int sdkVersion = Build.VERSION.SDK_INT;
        ZoomGestureDetector detector;
        if (sdkVersion < Build.VERSION_CODES.ECLAIR) {
            detector = new SingleTouchDetector(context);
        } else if (sdkVersion < Build.VERSION_CODES.FROYO) {
            detector = new MultiTouchDetector(context);
        } else {
            detector = new ScaleGestureHelper(context);
        }
        detector.listener = listener;
        return detector;
    }

    public abstract boolean isScaling();

    public abstract boolean onTouchEvent(MotionEvent event);

    /**
     * Follows one pointer: it records the last position, feeds moves into a VelocityTracker and
     * judges a fling on ACTION_UP.
     */
    private static class SingleTouchDetector extends ZoomGestureDetector {

        /**
         * Pixels per second, scaled to the screen density by ViewConfiguration, and compared
         * against the larger velocity component on ACTION_UP.
         */
        final float minFlingVelocity;
        final float touchSlop;
        float lastX;
        float lastY;
        private VelocityTracker velocityTracker;
        private boolean isDragging;

        public SingleTouchDetector(Context context) {

            final ViewConfiguration configuration = ViewConfiguration.get(context);
            minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
            touchSlop = configuration.getScaledTouchSlop();
        }

        /**
         * Overridable hook so subclasses can read a specific pointer instead of the event's first
         * one.
         */
        float getX(MotionEvent e) {
            return e.getX();
        }

        float getY(MotionEvent e) {
            return e.getY();
        }

        @Override
        public boolean isScaling() {
            return false;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // The action is not masked, so in the multi-touch subclass, pointer-down and
            // pointer-up events carry index bits and match no case here.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A fresh tracker per gesture; ACTION_UP and ACTION_CANCEL recycle it and set
                    // it to null, so later moves skip the addMovement call.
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

                    if (!isDragging) {
                    }

                    // lastX/lastY only advance when a drag is reported, so each reported delta is
                    // measured from the previously reported point.
                    if (isDragging) {
                        listener.onDrag(dx, dy);
                        lastX = x;
                        lastY = y;

                        if (velocityTracker != null) {
                            velocityTracker.addMovement(event);
                        }
                    }
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (isDragging) {
                        if (velocityTracker != null) {
                            lastX = getX(event);
                            lastY = getY(event);

                            velocityTracker.addMovement(event);
                            // Units of 1000 give velocities in pixels per second, the same unit as
                            // minFlingVelocity.
                            velocityTracker.computeCurrentVelocity(1000);
                            final float vX = velocityTracker.getXVelocity(), vY = velocityTracker
                                    .getYVelocity();

                            // Example: vX = 1200, vY = -300, minFlingVelocity = 150 gives
                            // max(1200, 300) = 1200 ≥ 150, so onFling receives velocities -1200
                            // and 300.
                            if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                                listener.onFling(lastX, lastY, -vX, -vY);
                            }
                        }
                    }

                    // Recycle Velocity Tracker
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    break;
            }

            // Returns true for every action, including ones no case matches.
            return true;
        }
    }

    /**
     * Keeps drag and fling tied to one active pointer id, so a second finger lifting does not make
     * positions jump.
     */
    @TargetApi(5)
    private static class MultiTouchDetector extends SingleTouchDetector {

        private static final int INVALID_POINTER_ID = -1;

        /**
         * INVALID_POINTER_ID between gestures; onTouchEvent then looks up pointer id 0 instead.
         */
        private int pointerId = INVALID_POINTER_ID;
        /**
         * Index of the active pointer in the current event, refreshed before every call to
         * super.onTouchEvent and read by getX/getY.
         */
        private int pointerIndex = 0;

        public MultiTouchDetector(Context context) {
            super(context);
        }

        @Override
        float getX(MotionEvent e) {
            // If pointerIndex is -1 or out of range the indexed read throws, and the first
            // pointer's coordinate is used instead.
            try {
                return e.getX(pointerIndex);
            } catch (Exception e1) {
                return e.getX();
            }
        }

        @Override
        float getY(MotionEvent e) {
            try {
                return e.getY(pointerIndex);
            } catch (Exception e1) {
                return e.getY();
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // Masking drops the pointer-index bits, so pointer-up events from any finger reach the
            // ACTION_POINTER_UP case.
            switch (ev.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    pointerId = ev.getPointerId(0);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    pointerId = INVALID_POINTER_ID;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // Example: action 0x0106 masked with 0xff00 and shifted right by 8 gives
                    // pointer index 1.
                    final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK)
                            >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    final int pointerId = ev.getPointerId(pointerIndex);
                    if (pointerId == this.pointerId) {
                        // This was our active pointer going up. Choose a new
                        // active pointer and adjust accordingly.
                        final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                        this.pointerId = ev.getPointerId(newPointerIndex);
                        // Resetting the last position to the new pointer keeps the next move's
                        // delta from jumping by the distance between the two fingers.
                        lastX = ev.getX(newPointerIndex);
                        lastY = ev.getY(newPointerIndex);
                    }
                    break;
            }

            // findPointerIndex returns -1 when the id is not in this event; getX/getY then fall
            // back through their catch blocks.
            final int pointerIndex = ev.findPointerIndex(pointerId != INVALID_POINTER_ID ? pointerId : 0);
            this.pointerIndex = pointerIndex;
            return super.onTouchEvent(ev);
        }
    }

    /**
     * Adds pinch scaling on top of the multi-touch drag and fling handling.
     */
    @TargetApi(8)
    private static class ScaleGestureHelper extends MultiTouchDetector {
        private final ScaleGestureDetector scaleDetector;
        /**
         * Field initialisers run before the constructor body, so this listener is already set when
         * it is passed to the ScaleGestureDetector.
         */
        private final ScaleGestureDetector.OnScaleGestureListener scaleListener = new ZoomScaleListener(this);

        public ScaleGestureHelper(Context context) {
            super(context);
            scaleDetector = new ScaleGestureDetector(context, scaleListener);
        }

        @Override
        public boolean isScaling() {
            return scaleDetector.isInProgress();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // The scale detector sees each event first; the same event then continues into drag
            // and fling tracking.
            scaleDetector.onTouchEvent(event);
            return super.onTouchEvent(event);
        }
    }
}
