package com.obbetia.irredkey.activity.photo.zoom;

import android.view.ScaleGestureDetector;

/**
 * Passes each pinch step to the detector's gesture listener as a scale factor around the focus.
 */
class ZoomScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
    final ZoomGestureDetector detector;

    ZoomScaleListener(ZoomGestureDetector detector) {
        this.detector = detector;
    }

    @Override
    public boolean onScale(ScaleGestureDetector scaleDetector) {
        float scaleFactor = scaleDetector.getScaleFactor();
        // A NaN or infinite factor (zero span) is skipped but still consumed.
        if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
            return false;
        }
        if (detector.listener != null) {
            detector.listener.onScale(scaleFactor, scaleDetector.getFocusX(), scaleDetector.getFocusY());
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector scaleDetector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector scaleDetector) {
    }
}
