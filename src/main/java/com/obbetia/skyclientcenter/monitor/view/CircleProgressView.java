package com.obbetia.skyclientcenter.monitor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring that fills clockwise with progress / max (the seek dialog's progress). */
public class CircleProgressView extends View {
	private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint arc = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();
	private int progress;
	private int max = 100;

	public CircleProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		track.setStyle(Paint.Style.STROKE);
		track.setStrokeWidth(8);
		track.setColor(Color.LTGRAY);
		arc.setStyle(Paint.Style.STROKE);
		arc.setStrokeWidth(8);
		arc.setColor(Color.rgb(255, 204, 0));
	}

	public void setProgress(int progress, int max) {
		this.progress = progress;
		// A max of zero or less becomes 1, so onDraw never divides by zero.
		this.max = max <= 0 ? 1 : max;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The radius is half the shorter side less the 8-px stroke, so the stroke stays inside the
		// view. A 200×160 view gives r 72 and bounds 28,8 to 172,152.
		float r = Math.min(getWidth(), getHeight()) / 2f - 8;
		bounds.set(getWidth() / 2f - r, getHeight() / 2f - r, getWidth() / 2f + r, getHeight() / 2f + r);
		canvas.drawOval(bounds, track);
		// -90° starts the arc at twelve o'clock. Progress 25 of 100 sweeps 90°, to three o'clock.
		canvas.drawArc(bounds, -90, 360f * progress / max, false, arc);
	}
}
