package com.obbetia.irredkey.activity.chat.widget.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An ImageView that fits its photo to the view, then zooms with a pinch and pans with a drag
 * (through TouchGestureHandler). A single tap goes to the photo-tap listener when it hits the
 * photo, else to the view-tap listener.
 */
public class PhotoView extends ImageView implements TouchGestureHandler.OnGestureListener,
		GestureDetector.OnDoubleTapListener {

	private final Matrix fitMatrix = new Matrix();
	private final Matrix zoomMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private TouchGestureHandler touchHandler;
	private GestureDetector tapDetector;
	private PhotoViewListeners.OnPhotoTapListener photoTapListener;
	private PhotoViewListeners.OnViewTapListener viewTapListener;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setScaleType(ScaleType.MATRIX);
		touchHandler = TouchGestureHandler.create(context, this);
		tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener());
		tapDetector.setOnDoubleTapListener(this);
	}

	public void setOnPhotoTapListener(PhotoViewListeners.OnPhotoTapListener listener) {
		photoTapListener = listener;
	}

	public void setOnViewTapListener(PhotoViewListeners.OnViewTapListener listener) {
		viewTapListener = listener;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fitPhoto();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitPhoto();
	}

	/** Centres the photo inside the view at the largest size that shows it whole; drops the zoom. */
	private void fitPhoto() {
		if (fitMatrix == null) {
			return; // called from the superclass constructor
		}
		fitMatrix.reset();
		zoomMatrix.reset();
		Drawable d = getDrawable();
		if (d != null && getWidth() > 0 && d.getIntrinsicWidth() > 0) {
			fitMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
					new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		}
		applyMatrix();
	}

	private void applyMatrix() {
		drawMatrix.set(fitMatrix);
		drawMatrix.postConcat(zoomMatrix);
		setImageMatrix(drawMatrix);
	}

	/** The photo's bounds in view pixels, or null without a photo. */
	private RectF getDisplayRect() {
		Drawable d = getDrawable();
		if (d == null) {
			return null;
		}
		RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		drawMatrix.mapRect(rect);
		return rect;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		tapDetector.onTouchEvent(event);
		touchHandler.onTouchEvent(event);
		return true;
	}

	@Override
	public void onDrag(float dx, float dy) {
		zoomMatrix.postTranslate(dx, dy);
		applyMatrix();
	}

	@Override
	public void onFling(float startX, float startY, float velocityX, float velocityY) {
	}

	@Override
	public void onScale(float scaleFactor, float focusX, float focusY) {
		zoomMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
		applyMatrix();
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		RectF rect = getDisplayRect();
		if (rect != null && rect.contains(e.getX(), e.getY())) {
			if (photoTapListener != null) {
				photoTapListener.onPhotoTap(this, (e.getX() - rect.left) / rect.width(),
						(e.getY() - rect.top) / rect.height());
			}
		} else if (viewTapListener != null) {
			viewTapListener.onViewTap(this, e.getX(), e.getY());
		}
		return true;
	}

	/** A double tap goes back to the fitted photo. */
	@Override
	public boolean onDoubleTap(MotionEvent e) {
		fitPhoto();
		return true;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}
}
