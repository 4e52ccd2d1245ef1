/*
 * Handles touches on a PictureLayout. A drag that starts mostly vertical slides the push image
 * with the finger, and on release a fling animation either returns it to 0 or carries it to the
 * view's full height. The direction is fixed by the first move that changes position and kept
 * until the next down; horizontal drags move nothing. It writes the owner's velocityTracker,
 * scrollOffset and scroller, which computeScroll reads to animate. Every event is consumed.
 */
package com.obbetia.skyclientcenter.monitor.view;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

class PictureTouchListener implements View.OnTouchListener {

    /**
     * 初始纵坐标，用于判断滑动操作
     */
    private int downY = 0;

    /**
     * 初始横坐标，用于判断滑动操作
     */
    private int downX = 0;

    private final static int MODE_DEFAULT = -1;

    private final static int MODE_SCROLL_HORIZONTAL = 0;

    private final static int MODE_SCROLL_VERTICAL = 1;

    /**
     * 手势模式
     */
    private int gestureMode = MODE_DEFAULT;

    final PictureLayout owner;

    PictureTouchListener(PictureLayout owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (owner.velocityTracker == null) {
            owner.velocityTracker = VelocityTracker.obtain();
        }
        owner.velocityTracker.addMovement(event);
        int tempY = (int) event.getY();
        int tempX = (int) event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                downY = tempY;
                downX = tempX;
                // Touching during an animation stops it, and scrollOffset keeps the last animated
                // value, so the drag continues from there. Otherwise the push image starts again
                // from 0.
                if (!owner.scroller.isFinished()) {
                    owner.scroller.abortAnimation();
                } else {
                    owner.pushImage.scrollTo(0, 0);
                    owner.scrollOffset = 0;
                }
                gestureMode = MODE_DEFAULT;
                break;
            case MotionEvent.ACTION_MOVE:
                // deltaY is measured from the previous move, because downY is updated after each
                // move, while deltaX stays measured from the down point.
                int deltaY = tempY - downY;
                int deltaX = tempX - downX;
                if (gestureMode == MODE_DEFAULT) {
                    if (deltaX == 0 && deltaY == 0) {
                        // 没有移动时，不做处理
                    } else {
                        // Ties count as vertical: for deltaX 5 and deltaY -5 the drag is vertical.
                        if (Math.abs(deltaX) > Math.abs(deltaY)) {
                            gestureMode = MODE_SCROLL_HORIZONTAL;
                        } else {
                            owner.pushImage.setVisibility(View.VISIBLE);
                            gestureMode = MODE_SCROLL_VERTICAL;
                            scrollBy(deltaY);
                        }
                    }
                } else {
                    if (gestureMode == MODE_SCROLL_VERTICAL) {
                        scrollBy(deltaY);
                    }
                }
                downY = tempY;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                VelocityTracker velocity = owner.velocityTracker;
                // With units of 1000, the velocity is in pixels per second, and positive values
                // are downward.
                velocity.computeCurrentVelocity(1000);
                int speed = (int) velocity.getYVelocity();
                owner.pushImage.scrollTo(0, owner.scrollOffset);
                // At offset 0 nothing needs to animate.
                if (owner.scrollOffset != 0) {
                    fling(owner.scrollOffset, speed);
                }
                try {
                    if (owner.velocityTracker != null) {
                        owner.velocityTracker.recycle();
                        owner.velocityTracker = null;
                    }
                }
                catch (Exception e) {
                }

                gestureMode = MODE_DEFAULT;
                break;
            default:break;
        }
        return true;
    }

    /**
     * 开启滑动
     * @param offset
     * @param speed vertical speed
     */
    private void fling(int offset, int speed) {
        // A downward release faster than 100 px/s returns to 0, and an upward one faster than -100
        // completes the push. Slower releases go to the nearer end, split at half the height. The
        // duration is twice the distance in milliseconds: from offset 300 in an 800-pixel view,
        // completing takes (800 - 300) * 2 = 1000 ms.
        if (speed > 100) {
            owner.scroller.startScroll(0, offset, 0, -offset, Math.abs(offset) * 2);
        } else if (speed < -100) {
            owner.scroller.startScroll(0, offset, 0, owner.getHeight() - offset, Math.abs(owner.getHeight() - offset) * 2);
        } else {
            if (offset > owner.getHeight() / 2) {
                owner.scroller.startScroll(0, offset, 0, owner.getHeight() - offset, Math.abs(owner.getHeight() - offset) * 2);
            } else {
                owner.scroller.startScroll(0, offset, 0, -offset, Math.abs(offset) * 2);
            }
        }
        // Invalidating starts the computeScroll frames that step the animation.
        owner.invalidate();
    }

    /**
     * Subtracting dy moves the picture with the finger: a 30-pixel drag upward gives dy -30 and
     * raises the offset by 30. The offset stays at least 0 but has no upper limit here. The base
     * image is hidden while dragging.
     */
    public void scrollBy(int dy) {
        owner.scrollOffset -= dy;
        if (owner.scrollOffset < 0) {
            owner.scrollOffset = 0;
        }
        if (owner.pushImage != null) {
            owner.pushImage.scrollTo(0, owner.scrollOffset);
            owner.baseImage.setVisibility(View.INVISIBLE);
        }
    }
}
