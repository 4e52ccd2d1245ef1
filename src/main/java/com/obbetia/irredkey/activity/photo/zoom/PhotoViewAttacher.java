package com.obbetia.irredkey.activity.photo.zoom;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Pinch zoom, drag and tap for an ImageView. The image is fitted to the view by update(); gestures
 * then scale it between 1x and 4x of that fit. cleanup() detaches it from the view.
 */
public class PhotoViewAttacher implements View.OnTouchListener, ZoomGestureDetector.OnGestureListener,
        GestureDetector.OnGestureListener {

    /** Told of a single tap on the view, with the tap position in view pixels. */
    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    private static final float MAX_SCALE = 4f;

    private ImageView imageView;
    private final ZoomGestureDetector zoomDetector;
    private final GestureDetector tapDetector;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private OnViewTapListener viewTapListener;
    private boolean zoomable = true;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        zoomDetector = ZoomGestureDetector.create(imageView.getContext(), this);
        tapDetector = new GestureDetector(imageView.getContext(), this);
        update();
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        viewTapListener = listener;
    }

    /** When false, gestures no longer zoom or pan, and the image goes back to its fit. */
    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
        update();
    }

    /** Fits the current drawable into the view again and drops any zoom. */
    public void update() {
        if (imageView == null) {
            return;
        }
        baseMatrix.reset();
        suppMatrix.reset();
        Drawable drawable = imageView.getDrawable();
        int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, viewWidth, viewHeight);
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /** Stops listening to the view; the attacher is not used afterwards. */
    public void cleanup() {
        if (imageView != null) {
            imageView.setOnTouchListener(null);
        }
        viewTapListener = null;
        imageView = null;
    }

    private float currentScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void applyMatrix() {
        if (imageView == null) {
            return;
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        imageView.setImageMatrix(drawMatrix);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        tapDetector.onTouchEvent(event);
        if (zoomable) {
            zoomDetector.onTouchEvent(event);
        }
        return true;
    }

    @Override
    public void onDrag(float dx, float dy) {
        if (zoomable && !zoomDetector.isScaling() && currentScale() > 1f) {
            suppMatrix.postTranslate(dx, dy);
            applyMatrix();
        }
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        float target = currentScale() * scaleFactor;
        if (target < 1f) {
            scaleFactor = 1f / currentScale();
        } else if (target > MAX_SCALE) {
            scaleFactor = MAX_SCALE / currentScale();
        }
        suppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
        if (currentScale() <= 1f) {
            suppMatrix.reset();
        }
        applyMatrix();
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (viewTapListener != null && imageView != null) {
            viewTapListener.onViewTap(imageView, e.getX(), e.getY());
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}
