package com.obbetia.irredkey.activity.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch of the settings rows: a rounded track with a knob at the left (off) or right (on).
 * A tap flips it and tells the listener; setChecked only sets the state.
 */
public class WiperSwitch extends View implements View.OnClickListener {

	public interface OnSwitchChangedListener {
		void onSwitchChanged(WiperSwitch wiperSwitch, boolean checked);
	}

	private boolean checked;
	private OnSwitchChangedListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	public WiperSwitch(Context context) {
		this(context, null);
	}

	public WiperSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	public void setOnChangedListener(OnSwitchChangedListener listener) {
		this.listener = listener;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
		invalidate();
	}

	public boolean isChecked() {
		return checked;
	}

	@Override
	public void onClick(View v) {
		setChecked(!checked);
		if (listener != null) {
			listener.onSwitchChanged(this, checked);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth(), h = getHeight(), r = h / 2;
		rect.set(0, 0, w, h);
		paint.setColor(checked ? 0xff1e88e5 : 0xffbdbdbd);
		canvas.drawRoundRect(rect, r, r, paint);
		paint.setColor(0xffffffff);
		canvas.drawCircle(checked ? w - r : r, r, r * 0.8f, paint);
	}
}
