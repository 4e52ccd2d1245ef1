/*
 * A custom view drawn over the camera preview. onDraw reads the framing rectangle from
 * CameraManager, shades the four bands around it with translucent black and outlines it in white.
 * It then draws a dot for each point added since the previous draw and clears them.
 * addPossibleResultPoint may be called from another thread, so the list is guarded by its own lock
 * and postInvalidate asks for a redraw on the UI thread.
 */
package com.jalrolor.app.common.qrcode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.google.zxing.client.android.camera.CameraManager;

import java.util.ArrayList;
import java.util.List;

/** Laid over the camera preview: darkens all but the framing square and marks the possible code points found. */
public final class ViewfinderView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<ResultPoint> possibleResultPoints = new ArrayList<>();

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        CameraManager manager = CameraManager.get();
        Rect frame = manager == null ? null : manager.getFramingRect();
        // Nothing is drawn until the camera manager exists and supplies a framing rectangle.
        if (frame == null) {
            return;
        }
        int width = canvas.getWidth(), height = canvas.getHeight();
        paint.setColor(0x60000000);
        canvas.drawRect(0, 0, width, frame.top, paint);
        // The left band ends at frame.left, and the right band starts at frame.right + 1. The side
        // bands run down to frame.bottom + 1, so the frame's edge rows and columns stay unshaded
        // under the outline.
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);
        paint.setColor(0xFFFFFFFF);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(frame, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xC0FFBD21);
        synchronized (possibleResultPoints) {
            for (ResultPoint point : possibleResultPoints) {
                // Point coordinates are taken as offsets from the frame's top-left corner.
                canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 6.0f, paint);
            }
            // The list is cleared after drawing, so each point is shown for one draw only.
            possibleResultPoints.clear();
        }
    }

    public void drawViewfinder() {
        invalidate();
    }

    public void addPossibleResultPoint(ResultPoint point) {
        synchronized (possibleResultPoints) {
            possibleResultPoints.add(point);
        }
        // postInvalidate is used rather than invalidate because this method can run off the UI
        // thread.
        postInvalidate();
    }
}
