/*
 * Draws a row of dot bitmaps, one per step, where the dot at index curProgress uses the selected
 * bitmap and every other dot uses the normal one. Only BitmapDrawable instances are kept, and the
 * selected one sets the dot size that onDraw uses. onMeasure fits the height to one dot plus
 * dotSpacing above and below. onDraw places the dots left to right from a start point that is
 * halved when center is true.
 */
package com.obbetia.irredkey.activity.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 一个圆点进度条,用于做进度的指示.
 */
public class DotProgressBar extends View {

	/** 总进度 **/
	private int totalNum = 0;
	/** 当前进度 **/
	private int curProgress = 0;
	/** 是否居中 **/
	private boolean center = true;

	private BitmapDrawable normalDrawable = null;

	/**
	 * Also the source of dotWidth and dotHeight. While this is null, the selected dot is skipped
	 * and the dot size stays 0.
	 */
	private BitmapDrawable selectedDrawable = null;

	/** 圆点宽度 **/
	private int dotWidth = 0;
	/** 圆点高度 **/
	private int dotHeight = 0;

	/**
	 * Pixel gap between neighbouring dots, also used as the top and bottom margin in onMeasure.
	 */
	private int dotSpacing = 8;

	private Paint paint = null;

	public DotProgressBar(Context context) {
		super(context);
	}

	/**
	 * 使用两个Drawable构造DotProgressBar组件
	 * 
	 * @param context
	 * @param normal
	 *            正常状态
	 * @param selected
	 *            选中状态
	 * @param totalNum
	 *            总数
	 */
	public DotProgressBar(Context context, Drawable normal, Drawable selected,
			int totalNum) {
		// dotWidth and dotHeight come from the selected drawable, as in loadDrawables.
		super(context);
		if (normal instanceof BitmapDrawable) {
			this.normalDrawable = (BitmapDrawable) normal;
		}

		if (selected instanceof BitmapDrawable) {
			this.selectedDrawable = (BitmapDrawable) selected;
			dotWidth = selectedDrawable.getIntrinsicWidth();
			dotHeight = selectedDrawable.getIntrinsicHeight();
		}

		this.totalNum = totalNum;
	}

	public DotProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DotProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Uses postInvalidate, so it may be called off the UI thread. A value outside 0 to totalNum-1
	 * leaves every dot in the normal state.
	 */
	public void setCurProgress(int curProgress) {
		this.curProgress = curProgress;
		postInvalidate();
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
		invalidate();
	}

	public int getTotalNum() {
		return totalNum;
	}

	/**
	 * Width of all dots side by side, not counting dotSpacing; with no selected bitmap it assumes
	 * 23 per dot. Example: 5 dots of 20 px give 100.
	 */
	public int getNeedW() {
		int needW = totalNum * 23;
		if (selectedDrawable != null) {
			needW = selectedDrawable.getIntrinsicWidth() * totalNum;
		}
		return needW;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);

		// The height spec is overridden once a selected bitmap exists. Example: dot height 16 and
		// spacing 8 give 32.
		if (selectedDrawable != null) {
			height = dotSpacing * 2 + selectedDrawable.getIntrinsicHeight();
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (totalNum > 0) {
			int width = getWidth();
			int height = getHeight();

			// 起始位置
			int startX = width - totalNum * dotWidth - dotSpacing
					* (totalNum - 1) - getPaddingRight()
					+ getPaddingLeft();
			// startY is the free height; with center it is halved. Example:
			// height 32, dot 16 gives 16, then 8.
			int startY = height - dotHeight - getPaddingBottom()
					+ getPaddingTop();

			// Halving turns the free space into an offset. Example: width 200, 3 dots of 16 px,
			// spacing 8, no padding gives 200-48-16=136, halved to 68, so the dots land at 68, 92
			// and 116.
			if (center) {
				startX = startX / 2;
				startY = startY / 2;
			}

			int x = startX;
			for (int i = 0; i < totalNum; i++) {
				if (i == 0) {
					x = startX;
				} else {
					x += dotWidth + dotSpacing;
				}

				if (i != curProgress) {
					if (normalDrawable != null) {
						canvas.drawBitmap(normalDrawable.getBitmap(), x, startY,
								getPaint());
					}
				} else {
					// 选中
					if (selectedDrawable != null) {
						canvas.drawBitmap(selectedDrawable.getBitmap(), x,
								startY, getPaint());
					}
				}
			}
		}
	}

	private Paint getPaint() {
		if (paint == null) {
			paint = new Paint();
		}
		return paint;
	}

	/**
	 * An id that resolves to another drawable type is ignored and leaves the earlier bitmap in
	 * place. No redraw is requested here.
	 */
	public void loadDrawables(int normalId, int selectedId) {
		Drawable normal = getResources().getDrawable(normalId);
		if (normal instanceof BitmapDrawable) {
			this.normalDrawable = (BitmapDrawable) normal;
		}

		Drawable selected = getResources().getDrawable(selectedId);
		if (selected instanceof BitmapDrawable) {
			this.selectedDrawable = (BitmapDrawable) selected;
			dotWidth = selectedDrawable.getIntrinsicWidth();
			dotHeight = selectedDrawable.getIntrinsicHeight();
		}
	}

	public void setTotalCount(int totalCount) {
		this.totalNum = totalCount;
	}

	public void setCenter(boolean isCenter) {
		this.center = isCenter;
	}
}
