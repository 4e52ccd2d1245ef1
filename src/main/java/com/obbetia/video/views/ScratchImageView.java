/*
 * Draws a scratch-card layer over the image. The layer is a mask bitmap the size of the view,
 * filled from the bg_scratch_area drawable and drawn after the image on each onDraw. Touches build
 * a smoothed Path, and each onDraw strokes that path onto the mask with a DST_IN paint, so mask
 * pixels under the stroke keep only part of their alpha. Setup is lazy: the first onDraw calls
 * initScratch with fixed values and sets ready. Touch handling waits for ready, and restoreArea
 * and clearScratch need the mask that initScratch creates.
 */
package com.obbetia.video.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.zcl.zredkey.R;

public class ScratchImageView extends AppCompatImageView {
    private Bitmap maskBitmap;

    private Bitmap areaBitmap;

    private Path path;

    private Paint paint;

    private Canvas maskCanvas;

    private float lastX;

    private float lastY;

    /**
     * Set only by initScratch. Until then, onDraw keeps trying setup, and touches are swallowed.
     */
    private boolean ready = false;

    /**
     * Minimum move, in pixels along either axis, before a new curve segment is added to the path.
     */
    private float minMove;

    public ScratchImageView(Context context) {
        super(context);
    }

    public ScratchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScratchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.d("ScratchImageView", "onDraw: width:" + getLayoutParams().width + "  height:" + getLayoutParams().height);
        if (ready) {
            // The whole path is stroked again on every draw, so covered pixels lose a further
            // 15/255 of their alpha each frame. For example, after ten redraws about 0.55 of the
            // original alpha remains.
            maskCanvas.drawPath(path, paint);
            canvas.drawBitmap(maskBitmap, 0, 0, null);
        } else {
            // Runs after the image was drawn for this frame. initScratch then invalidates, so the
            // mask first appears on the next frame.
            initScratch(0xFFCECED1, 50, 1);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Log.d("ScratchImageView", "onMeasure: width:" + getLayoutParams().width + "  height:" + getLayoutParams().height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Log.d("ScratchImageView", "onLayout: width:" + getLayoutParams().width + "  height:" + getLayoutParams().height);
    }

    public void initScratch(int areaColor, int scratchWidth, float minMove) {
        this.minMove = minMove;

        paint = new Paint();

        paint.setAlpha(240);

        // DST_IN multiplies the mask's existing alpha by the paint's alpha of 240/255 where the
        // stroke lands, and leaves other pixels untouched.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        paint.setAntiAlias(true); // 抗锯齿
        paint.setDither(true); // 抖动
        paint.setStyle(Paint.Style.STROKE); // 画笔风格：描边
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);

        paint.setStrokeWidth(scratchWidth);

        path = new Path();
        Log.d("ScratchImageView", "initScratchCard: width:" + getLayoutParams().width + "  height:" + getLayoutParams().height);
        // Needs a laid-out view: a width or height of 0 makes createBitmap throw
        // IllegalArgumentException.
        maskBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        maskCanvas = new Canvas(maskBitmap);
        areaBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_scratch_area);
        // The drawable is drawn unscaled from the top-left corner, so it covers the mask only as
        // far as its own pixel size reaches.
        maskCanvas.drawBitmap(areaBitmap, 0, 0, null);
        ready = true;

        invalidate();
    }

    public void restoreArea() {
        // Paints the area image back over the mask with normal blending, covering scratched spots
        // again.
        maskCanvas.drawBitmap(areaBitmap, 0, 0, null);
        invalidate();
    }

    public void clearScratch() {
        // Clears the mask to fully transparent, which shows the whole image underneath.
        maskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 如果没有准备好或者不可用，则不响应触摸事件
        if (!ready || !isEnabled()) {
            // Events are still consumed, so parent views do not receive touches before setup.
            return true;
        }

        final float x = event.getX();
        final float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Earlier strokes are already baked into maskBitmap. Resetting only stops them
                // from being stroked again each frame.
                path.reset();
                path.moveTo(x, y);
                lastX = x;
                lastY = y;
                invalidate();
                Log.d("ScratchImageView", lastX + "|" + lastY);
                break;
            case MotionEvent.ACTION_MOVE:
                final float dx = Math.abs(x - lastX);
                final float dy = Math.abs(y - lastY);
                if (dx >= minMove || dy >= minMove) {    // 移动超过容差
                    // Curves to the midpoint between the last and current points, using the last
                    // point as control. For example, last (10,10) and now (20,14) adds a curve
                    // ending at (15,12).
                    path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                    lastX = x;
                    lastY = y;
                    Log.d("ScratchImageView", lastX + "|" + lastY);
                    invalidate();
                }
                break;
        }
        return true;
    }
}
