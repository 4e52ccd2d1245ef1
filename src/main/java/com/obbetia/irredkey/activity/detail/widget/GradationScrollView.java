package com.obbetia.irredkey.activity.detail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that forwards each scroll change to one optional listener.
 */
public class GradationScrollView extends ScrollView {

	public interface ScrollViewListener {
		/**
		 * Gets the new and old scroll offsets in pixels.
		 */
		void onScrollChanged(GradationScrollView scrollView, int x, int y,
				int oldx, int oldy);

	}

	private ScrollViewListener listener = null;

	/**
	 * Instantiates a new gradation scroll view.
	 * 
	 * @param context
	 *            the context
	 */
	public GradationScrollView(Context context) {
		super(context);
	}

	public GradationScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Instantiates a new gradation scroll view.
	 * 
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 * @param defStyle
	 *            the def style
	 */
	public GradationScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Sets the scroll view listener.
	 * 
	 * @param listener
	 *            the new scroll view listener
	 */
	public void setScrollViewListener(ScrollViewListener listener) {
		// Only one listener is kept. Setting another replaces it, and null stops callbacks.
		this.listener = listener;

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.ScrollView#onScrollChanged(int, int, int, int)
	 */
	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		// The base class updates first, so the listener sees the scroll already applied.
		super.onScrollChanged(x, y, oldx, oldy);
		if (listener != null) {
			listener.onScrollChanged(this, x, y, oldx, oldy);
		}

	}

}
