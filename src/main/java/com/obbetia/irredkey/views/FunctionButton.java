/*
 * A button that draws one of four status icons over its normal content, chosen by an integer
 * state. setState stores the state and requests a redraw only when the value changes. onDraw then
 * decodes the matching bitmap on first use, sizes the icon area once, and paints the icon in the
 * top-right corner. States 1 to 4 map to the fail, finish, light-on and light-off images; any
 * other value draws no icon.
 */
package com.obbetia.irredkey.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.Button;

import com.zcl.zredkey.R;

public class FunctionButton extends Button {
	private int state = 0;
	/**
	 * Bitmaps are decoded lazily per state and kept for the life of the view.
	 */
	private Bitmap failBitmap = null;
	private Bitmap finishBitmap = null;
	private Bitmap lightOnBitmap = null;
	private Bitmap lightOffBitmap = null;
	private Rect iconBounds = null;
	private String tag = "FunctionButton";
    private Context context;

	public FunctionButton(Context context) {
		super(context, null);
        this.context = context;
		this.initialize();
	}

    public FunctionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.initialize();
    }

    private void initialize() {
	}
	
	public void setState(int state) {
		if(state != this.state) {
			this.state = state;
			// postInvalidate allows this to be called from a thread other than the UI thread.
			postInvalidate();
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Bitmap icon = null;
		// Decodes only the bitmap for the current state, and only while that bitmap is still null.
		loadBitmap(state);
		initBounds();
		if(state == 1) {
			icon = failBitmap;
		}else if(state == 2) {
			icon = finishBitmap;
		} else if (state == 3) {
			icon = lightOnBitmap;
		} else if (state == 4) {
			icon = lightOffBitmap;
		}
		if(icon != null) {
			// A null source rect draws the whole bitmap scaled into iconBounds.
			canvas.drawBitmap(icon, null, iconBounds, null);
		}
	}
	
	// Square icon in the top-right corner, a third of the smaller side
	private void initBounds() {
		// Bounds are computed once, at the first draw, and reused afterwards; e.g. a measured size
		// of 300 by 120 gives size 40 and the rect from (256,0) to (296,40), 4 px in from the
		// right edge.
		if(iconBounds == null) {
			int w = getMeasuredWidth();
			int h = getMeasuredHeight();
			int size = Math.min(w, h) / 3;
			int x = w - size - 4;
        	int y = 0;
			iconBounds = new Rect(x, y, size + x, size +  y);
		}
	}
	
	private void loadBitmap(int state) {
		if(state == 1 && failBitmap == null) {
			failBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.learn_fail);
		}else if(state == 2 && finishBitmap == null) {
			finishBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.learn_finish);
		} else if (state == 3 && lightOnBitmap == null) {
			lightOnBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ir_light_on);
		} else if (state == 4 && lightOffBitmap == null) {
			lightOffBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ir_light_off);
		}
	}
	
}
