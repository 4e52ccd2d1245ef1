/*
 * Each show call records the time and redraws at once and again after SHOW_MS. onDraw paints only
 * while less than SHOW_MS has passed, so the delayed redraw clears the mark.
 */
package com.obbetia.skyclientcenter.monitor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The touch pad of the monitor: briefly marks the direction of a swipe (sent as a d-pad key) or
 * the point of a tap.
 */
public class MonitorDirectionView extends View {

	public enum Direction {
		UP, DOWN, LEFT, RIGHT
	}

	private static final long SHOW_MS = 300;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Direction direction;
	private float clickX = -1, clickY = -1;
	private long shownAt;

	public MonitorDirectionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.argb(160, 255, 255, 255));
	}

	public void showDirection(Direction d) {
		direction = d;
		// clickX -1 selects the direction branch, since onDraw tests clickX >= 0 first.
		clickX = -1;
		shownAt = System.currentTimeMillis();
		invalidate();
		postInvalidateDelayed(SHOW_MS);
	}

	public void showClick(float x, float y) {
		direction = null;
		clickX = x;
		clickY = y;
		shownAt = System.currentTimeMillis();
		invalidate();
		postInvalidateDelayed(SHOW_MS);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (System.currentTimeMillis() - shownAt > SHOW_MS) {
			return;
		}
		// The band is a sixth of the shorter side. A 600×300 view gives a 50-px edge strip, or a
		// tap circle of radius 25.
		float w = getWidth(), h = getHeight(), band = Math.min(w, h) / 6;
		if (clickX >= 0) {
			canvas.drawCircle(clickX, clickY, band / 2, paint);
		} else if (direction == Direction.UP) {
			canvas.drawRect(0, 0, w, band, paint);
		} else if (direction == Direction.DOWN) {
			canvas.drawRect(0, h - band, w, h, paint);
		} else if (direction == Direction.LEFT) {
			canvas.drawRect(0, 0, band, h, paint);
		} else if (direction == Direction.RIGHT) {
			canvas.drawRect(w - band, 0, w, h, paint);
		}
	}
}
