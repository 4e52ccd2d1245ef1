/*
 * Circular progress view that draws a full track, a translucent sub-progress arc and the main
 * progress arc, all clockwise from the top. ArcPainter holds the paints and the bounds rectangle,
 * which is recomputed on every size change. CartoonTimer runs a countdown animation: a
 * java.util.Timer posts a message every 50 ms, and CartoonHandler turns each tick into a
 * main-progress step. For the run, maxProgress becomes the tick total; stop restores it and
 * notifies the CartoonListener. Progress setters clamp to 0..maxProgress and request a redraw.
 */
package com.obbetia.skyclientcenter.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.zcl.zredkey.R;

import java.util.Timer;
import java.util.TimerTask;

public class CircleProgress extends View {
	/**
	 * Package-private so CartoonHandler can compare tickCount against it; during a cartoon it
	 * holds the tick count, not the configured maximum.
	 */
	int maxProgress;
	private int mainProgress;
	private int subProgress;
	private Drawable background;
	private Context context;
	private int alpha = 255;
	private ArcPainter arcPainter;
	private CartoonTimer cartoon;
	private CartoonListener cartoonListener;

	public CircleProgress(Context context) {
		super(context);
		this.init();
		this.context = context;
	}

	public CircleProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		// init must come first, because the attribute code below configures the ArcPainter that
		// init creates.
		this.init();
		this.context = context;
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.CircleProgressBar);
		maxProgress = a.getInteger(0, 100);
		boolean filled = a.getBoolean(1, true);
		int strokeWidth = a.getDimensionPixelSize(2, 10);
		arcPainter.setFilled(filled);
		if (!filled) {
			// setStrokeWidth changes the paints and the ArcPainter.strokeWidth read by
			// updateBounds.
			arcPainter.setStrokeWidth(strokeWidth);
		}
		alpha = a.getInteger(5, 255);
		int progressColor = a.getColor(3, 0xffffcc00);
		arcPainter.setColor(progressColor);
		arcPainter.setTrackAlpha(alpha);
		// A nonzero inset makes updateBounds ignore the view's padding.
		arcPainter.inset = a.getInt(4, 0);
		a.recycle();
	}

	private void init() {
		this.arcPainter = new ArcPainter();
		this.cartoon = new CartoonTimer();
		this.maxProgress = 100;
		this.mainProgress = 0;
		this.subProgress = 0;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int wid = MeasureSpec.getSize(widthMeasureSpec);
		int hig = MeasureSpec.getSize(heightMeasureSpec);
		// The background is cached here; onDraw skips the grey track circle whenever one is set.
		this.background = this.getBackground();
		if (this.background != null) {
			wid = this.background.getMinimumWidth();
			hig = this.background.getMinimumHeight();
		}
		this.setMeasuredDimension(resolveSize(wid, widthMeasureSpec),
				resolveSize(wid, heightMeasureSpec));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Bounds depend on the size, padding, stroke width and inset, so they are rebuilt for each
		// new size.
		arcPainter.updateBounds(w, h);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (this.background == null) {
			canvas.drawArc(arcPainter.bounds, 0, 360, arcPainter.filled,
					arcPainter.trackPaint);

		}
		// 显示次级进度
		float subSweepAngle = 360
				* ((float) this.subProgress / this.maxProgress);
		canvas.drawArc(arcPainter.bounds, arcPainter.startAngle,
				subSweepAngle, arcPainter.filled,
				arcPainter.subProgressPaint);

		// The main arc is drawn last so it covers the sub-progress arc. For example, 25 of 100
		// sweeps 90° clockwise from startAngle -90, which is the top.
		float sweepAngle = 360 * ((float) this.mainProgress / this.maxProgress);
		canvas.drawArc(arcPainter.bounds, arcPainter.startAngle,
				sweepAngle, arcPainter.filled, arcPainter.progressPaint);
	}

	public synchronized void setMainProgress(int progress) {
		this.mainProgress = progress;
		// Out-of-range values are clamped: -5 becomes 0, and 150 with a maximum of 100 becomes
		// 100.
		if (this.mainProgress < 0) {
			this.mainProgress = 0;
		}
		if (this.mainProgress > this.maxProgress) {
			this.mainProgress = this.maxProgress;
		}
		this.invalidate();
	}

	public synchronized int getMainProgress() {
		return this.mainProgress;
	}

	public synchronized void setSubProgress(int progress) {
		this.subProgress = progress;
		if (this.subProgress < 0) {
			this.subProgress = 0;
		}
		if (this.subProgress > this.maxProgress) {
			this.subProgress = this.maxProgress;
		}
		this.invalidate();
	}

	public synchronized int getSubProgress() {
		return this.subProgress;
	}

	/**
	 * Owns the three paints and the arc rectangle; fill or stroke style and stroke width are
	 * always applied to all three paints together.
	 */
	class ArcPainter {
		public Paint progressPaint;
		public Paint subProgressPaint;
		public Paint trackPaint;
		public RectF bounds;
		public boolean filled;
		public int inset;
		public int strokeWidth;
		public int progressColor;
		public int startAngle;

		public ArcPainter() {
			this.bounds = new RectF();
			this.filled = true;
			this.inset = 0;
			this.strokeWidth = 0;
			this.progressColor = 0xffffcc00;
			this.startAngle = -90;
			this.progressPaint = new Paint();
			this.progressPaint.setAntiAlias(true);
			this.progressPaint.setStyle(Paint.Style.FILL);
			this.progressPaint.setStrokeWidth(this.strokeWidth);
			this.progressPaint.setColor(this.progressColor);
			this.subProgressPaint = new Paint();
			this.subProgressPaint.setAntiAlias(true);
			this.subProgressPaint.setStyle(Paint.Style.FILL);
			this.subProgressPaint.setStrokeWidth(this.strokeWidth);
			this.subProgressPaint.setColor(this.progressColor);
			this.trackPaint = new Paint();
			this.trackPaint.setAntiAlias(true);
			this.trackPaint.setStyle(Paint.Style.FILL);
			this.trackPaint.setStrokeWidth(this.strokeWidth);
			this.trackPaint.setColor(Color.parseColor("#dadada"));
		}

		public void setStrokeWidth(int width) {
			this.strokeWidth = width;
			this.progressPaint.setStrokeWidth(width);
			this.subProgressPaint.setStrokeWidth(width);
			this.trackPaint.setStrokeWidth(width);

		}

		/**
		 * The sub-progress paint keeps the RGB of the color but uses alpha 0x66, so 0xffffcc00
		 * becomes 0x66ffcc00, a faded version of the main color.
		 */
		public void setColor(int color) {
			this.progressPaint.setColor(color);
			this.subProgressPaint.setColor(0x66000000 | (0x00ffffff & color));
		}

		public void setFilled(boolean filled) {
			this.filled = filled;
			if (this.filled) {
				this.progressPaint.setStyle(Paint.Style.FILL);
				this.subProgressPaint.setStyle(Paint.Style.FILL);
				this.trackPaint.setStyle(Paint.Style.FILL);
			} else {
				this.progressPaint.setStyle(Paint.Style.STROKE);
				this.subProgressPaint.setStyle(Paint.Style.STROKE);
				this.trackPaint.setStyle(Paint.Style.STROKE);
			}
		}

		public void setTrackAlpha(int alpha) {
			// Values are clamped to 0..255 before use, so 300 is applied as 255.
			if (alpha < 0) {
				alpha = 0;
			}
			if (alpha > 255) {
				alpha = 255;
			}
			this.trackPaint.setAlpha(alpha);
		}

		public void updateBounds(int w, int h) {
			// Half the stroke width is pulled in on every side so a stroked arc stays inside the
			// view. For example, w = 200, stroke 10, inset 4 gives left 9 and right 191.
			if (this.inset != 0) {
				this.bounds.set(this.strokeWidth / 2 + this.inset,
						this.strokeWidth / 2 + this.inset, w
								- this.strokeWidth / 2 - this.inset, h
								- this.strokeWidth / 2 - this.inset);
			} else {
				int padLeft = getPaddingLeft();
				int padRight = getPaddingRight();
				int padTop = getPaddingTop();
				int padBottom = getPaddingBottom();
				this.bounds.set(padLeft + this.strokeWidth / 2, padTop
						+ this.strokeWidth / 2, w - padRight - this.strokeWidth
						/ 2, h - padBottom - this.strokeWidth / 2);
			}
		}

	}

	/**
	 * Countdown animation state. running guards against restarting the animation, and
	 * savedMaxProgress keeps the real maximum while maxProgress counts ticks.
	 */
	class CartoonTimer {
		public Handler handler;
		public boolean running;
		public Timer timer;
		public TickTask task;
		public int savedMaxProgress;
		public int intervalMs;
		public float tickCount;
		long startTime;

		public CartoonTimer() {
			// The handler is created on the thread that builds the view, so ticks posted from the
			// Timer thread are handled there.
			this.handler = new CartoonHandler(this, CircleProgress.this);
			this.running = false;
			this.timer = new Timer();
			this.savedMaxProgress = 0;
			this.intervalMs = 50;
			this.tickCount = 0;
		}

		public synchronized void start(int seconds) {
			// A non-positive duration, or a start while already running, is ignored.
			if (seconds <= 0 || this.running == true) {
				return;
			}
			startTime = 0L;
			this.running = true;
			CircleProgress.this.setMainProgress(0);
			CircleProgress.this.setSubProgress(0);
			this.savedMaxProgress = CircleProgress.this.maxProgress;
			// 1000 / 50 = 20 ticks per second, so 3 seconds sets maxProgress to 60.
			CircleProgress.this.maxProgress = (1000 / this.intervalMs) * seconds;
			this.tickCount = 0;
			this.task = new TickTask();
			this.timer.schedule(this.task, this.intervalMs, this.intervalMs);
		}

		public synchronized void stop() {
			if (this.running == false) {
				return;
			}
			this.running = false;
			// The configured maximum is restored before the progress is reset, so later setters
			// clamp against the real range again.
			CircleProgress.this.maxProgress = this.savedMaxProgress;
			CircleProgress.this.setMainProgress(0);
			CircleProgress.this.setSubProgress(0);
			if (this.task != null) {
				// Only the task is cancelled; the Timer and its thread stay so start can schedule
				// a new TickTask.
				this.task.cancel();
				this.task = null;
			}
			if (CircleProgress.this.cartoonListener != null) {
				CircleProgress.this.cartoonListener.onFinished();
			}
		}

		class TickTask extends TimerTask {

			@Override
			public void run() {
				// Runs on the Timer's background thread, so it only posts a message; the progress
				// update happens in CartoonHandler.
				CartoonTimer.this.handler.obtainMessage(16).sendToTarget();
			}

		}
	}

	public void startCartoon(int seconds) {
		this.cartoon.start(seconds);
	}

	public void setCartoonListerner(CartoonListener listerner) {
		this.cartoonListener = listerner;
	}

	public interface CartoonListener {
		public void onFinished();
	}

}
