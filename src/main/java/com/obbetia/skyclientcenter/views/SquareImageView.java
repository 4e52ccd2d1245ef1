/*
 * ImageView that is forced square: after the normal measure, both sides are set to the width
 * spec's size, so a 300 px wide spec yields 300×300 whatever the height or image aspect.
 */
package com.obbetia.skyclientcenter.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {
	int size = 0;

	public SquareImageView(Context context) {
		super(context);
	}

	public SquareImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		size = MeasureSpec.getSize(widthMeasureSpec);

		this.setMeasuredDimension(size, size);
	}

}
