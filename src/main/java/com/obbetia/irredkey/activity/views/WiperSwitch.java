/*
 * Keeps a boolean and draws it as a pill-shaped track with a round knob at one end. The view
 * handles its own clicks by flipping the state and then notifying the listener. setChecked only
 * redraws, so a change made in code does not reach the listener.
 */
package com.obbetia.irredkey.activity.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** An on/off switch drawn as a track with a knob; a tap flips it and tells the listener. */
public class WiperSwitch extends View implements View.OnClickListener {

    public interface OnSwitchChangedListener {
        void onSwitchChanged(WiperSwitch wiperSwitch, boolean checked);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean checked;
    private OnSwitchChangedListener listener;

    public WiperSwitch(Context context) {
        this(context, null);
    }

    public WiperSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view is its own click listener; another setOnClickListener call would replace it and
        // stop the toggling.
        setOnClickListener(this);
    }

    public void setOnChangedListener(OnSwitchChangedListener l) {
        listener = l;
    }

    /** Sets the state without telling the listener. */
    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    public void onClick(View v) {
        // The state flips before the listener runs, so the listener receives the new value.
        setChecked(!checked);
        if (listener != null) {
            listener.onSwitchChanged(this, checked);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        // Defaults to 52×30 dp, for example 104×60 px at density 2. resolveSize lets an exact or
        // at-most spec from the parent override this.
        setMeasuredDimension(resolveSize((int) (52 * d), widthMeasureSpec), resolveSize((int) (30 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // r is half the height, giving the track rounded ends. The knob is centred r from the left
        // or right edge, 3 px smaller than r so a rim of track shows around it.
        float w = getWidth(), h = getHeight(), r = h / 2;
        paint.setColor(checked ? 0xff4caf50 : 0xffbdbdbd);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(0xffffffff);
        canvas.drawCircle(checked ? w - r : r, r, r - 3, paint);
    }
}
