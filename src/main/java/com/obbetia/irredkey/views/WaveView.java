/*
 * Draws expanding, fading concentric rings from the view's center as a pulse animation. Ring alpha
 * and radius are kept as parallel lists of numeric strings. Each onDraw paints every ring,
 * advances it while running, adds a ring when the newest has grown far enough, trims the oldest,
 * and invalidates to draw again. start and stop toggle the running flag and the visibility.
 */
package com.obbetia.irredkey.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WaveView extends View {
    private Paint paint;
    /**
     * Counts ring draws rather than frames, so it grows faster when more rings exist; 2000 of them
     * stop the animation.
     */
    private int frameCount = 0;
    private int maxRadius = 500;
    private boolean running = false;
    private List<String> alphas = new ArrayList<String>();
    private List<String> radii = new ArrayList<String>();

    public WaveView(Context context) {
        super(context);
        initPaint();
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public WaveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(0xF46F67);

        // Starts with one ring at full opacity and radius 0.
        alphas.add("255");
        radii.add("0");
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.setBackgroundColor(Color.TRANSPARENT);

        for (int i = 0; i < alphas.size(); i++) {
            int _alpha = Integer.parseInt(alphas.get(i));
            int _radius = Integer.parseInt(radii.get(i));
            paint.setAlpha(_alpha);
            // Each ring is drawn at 100 px plus its stored offset, so rings start 100 px from the
            // center.
            canvas.drawCircle(getWidth()/2, getHeight()/2, 100 + _radius, paint);

            // Each running frame lowers alpha by 5 and grows the radius by 5. A ring thus fades
            // from 255 to 0 in 51 steps and then stays at offset 255, below maxRadius.
            if ((running) && (_alpha > 0) && (_radius < maxRadius)) {
                alphas.set(i, (_alpha - 5) + "");
                radii.set(i, (_radius + 5) + "");
            }

            frameCount++;
        }

        // A new ring starts when the newest one reaches maxRadius / 5 = 100, i.e. every 20 frames.
        if ((running) && (Integer.parseInt(radii.get(radii.size() - 1)) == maxRadius / 5)) {
            alphas.add("255");
            radii.add("0");
        }

        // The lists hold at most 10 rings; reaching 10 drops the oldest, leaving 9.
        if ((running) && (radii.size() == 10)) {
            radii.remove(0);
            alphas.remove(0);
        }

        // Redraws continually, even when not running; stop sets the view to GONE, which ends the
        // drawing.
        invalidate();

        if (frameCount >= 2000) stop();
    }

    public void start() {
        // Resets the counter but keeps the existing rings.
        frameCount = 0;
        running = true;
        setVisibility(View.VISIBLE);
    }

    public void stop() {
        Log.d("WaveView", "stop: ");
        running = false;
        setVisibility(View.GONE);
    }
}
