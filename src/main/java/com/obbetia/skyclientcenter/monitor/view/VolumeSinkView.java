/*
 * setVolume clamps the level, and onDraw fills from the matching height down to the bottom edge.
 */
package com.obbetia.skyclientcenter.monitor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** The TV's volume (0..100) as a level that fills the view from the bottom. */
public class VolumeSinkView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int volume;

	public VolumeSinkView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.rgb(0, 150, 220));
	}

	public void setVolume(int volume) {
		this.volume = Math.max(0, Math.min(100, volume));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Height 200 and volume 30 give top 140, so the lowest 60 px are filled. Volume 0 draws
		// nothing.
		float top = getHeight() * (100 - volume) / 100f;
		canvas.drawRect(0, top, getWidth(), getHeight(), paint);
	}
}
