package com.obbetia.irredkey.activity.channel.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * 以固定时长滚动的Scroller.
 */
public class FixedSpeedScroller extends Scroller {

	private int duration = 2000;

	public FixedSpeedScroller(Context context) {
		super(context);
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	/**
	 * Both overloads ignore the requested duration, so every scroll takes this.duration (2000 ms
	 * by default) whatever the distance.
	 */
	@Override
	public void startScroll(int startX, int startY, int dx, int dy,
	                        int duration) {
		// Ignore received duration, use fixed one instead
		super.startScroll(startX, startY, dx, dy, this.duration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		// Ignore received duration, use fixed one instead
		super.startScroll(startX, startY, dx, dy, duration);
	}

	/**
	 * 通过反射替换ViewPager里面的滚动器对象.
	 *
	 * @param viewPager 要替换滚动器的ViewPager
	 */
	public void replaceViewPagerScroller(ViewPager viewPager) {
		try {
			// This writes the scroller into the ViewPager field named "mScroller". If the lookup or
			// assignment fails, the exception is printed and the pager keeps its own scroller.
			Field mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			mScroller.set(viewPager, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
