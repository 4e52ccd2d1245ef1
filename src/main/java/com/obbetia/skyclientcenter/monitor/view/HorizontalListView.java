package com.obbetia.skyclientcenter.monitor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.obbetia.skyclientcenter.monitor.adapter.ListAdapterBase;

import java.util.HashMap;
import java.util.Map;

/**
 * The monitor's picture strip: shows the adapter's item at currentIndex, one at a time. A slide
 * show moves on every few seconds until the last item; auto push marks that each shown picture is
 * also pushed to the TV.
 */
public class HorizontalListView extends FrameLayout {
	private static final long SLIDE_MS = 3000;

	public interface ScrollStateListener {
		void onScrollStateChanged(boolean enable);
	}

	public interface PlayStateListener {
		void onPlayStateChanged(boolean playing);
	}

	/** One run of the slide show; its key marks it in playStates while it plays. */
	public class AutoPlayTask implements Runnable {
		final String key = String.valueOf(System.nanoTime());

		HorizontalListView getListView() {
			return HorizontalListView.this;
		}

		@Override
		public void run() {
			if (!autoPlaying || !Boolean.TRUE.equals(playStates.get(key))) {
				return;
			}
			new ScrollNextRunnable(this).run();
			if (Boolean.TRUE.equals(playStates.get(key))) {
				postDelayed(this, SLIDE_MS);
			}
		}
	}

	ListAdapterBase adapter;
	int currentIndex;
	boolean dataChanged;
	boolean autoPlaying;
	final Map<String, Boolean> playStates = new HashMap<String, Boolean>();
	PlayStateListener playListener;
	private ScrollStateListener viewListener;
	private ListViewDataObserver observer;
	private boolean autoPush;

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		playListener = new PlayStateListener() {
			@Override
			public void onPlayStateChanged(boolean playing) {
				notifyListener();
			}
		};
	}

	public void setAdapter(ListAdapterBase adapter) {
		if (this.adapter != null && observer != null) {
			this.adapter.unregisterObserver(observer);
		}
		this.adapter = adapter;
		observer = new ListViewDataObserver(this);
		adapter.registerObserver(observer);
		reset();
	}

	public void setOnViewListener(ScrollStateListener listener) {
		viewListener = listener;
	}

	/** Back to the first item, the slide show stopped. */
	synchronized void reset() {
		currentIndex = 0;
		dataChanged = true;
		setSlide(false);
	}

	public void scrollToIndex(int index) {
		if (adapter == null || index < 0 || index >= adapter.getCount()) {
			return;
		}
		currentIndex = index;
		dataChanged = true;
		requestLayout();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (dataChanged) {
			dataChanged = false;
			View old = getChildCount() > 0 ? getChildAt(0) : null;
			removeAllViewsInLayout();
			if (adapter != null && currentIndex < adapter.getCount()) {
				View item = adapter.getView(old, currentIndex, this);
				addViewInLayout(item, 0, generateDefaultLayoutParams(), true);
				item.measure(MeasureSpec.makeMeasureSpec(right - left, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.EXACTLY));
			}
		}
		super.onLayout(changed, left, top, right, bottom);
	}

	/** Starts or stops the slide show. */
	public void setSlide(boolean slide) {
		for (String key : playStates.keySet()) {
			playStates.put(key, false);
		}
		autoPlaying = slide;
		if (slide) {
			AutoPlayTask task = new AutoPlayTask();
			playStates.put(task.key, true);
			postDelayed(task, SLIDE_MS);
		}
		notifyListener();
	}

	/** Whether the slide show runs. */
	public boolean restoreOriginal() {
		return autoPlaying;
	}

	public void setAutoPush(boolean push) {
		autoPush = push;
	}

	/** Whether each shown picture is pushed to the TV. */
	public boolean initScroller() {
		return autoPush;
	}

	/** Tells the view listener whether the slide show runs. */
	public void notifyListener() {
		if (viewListener != null) {
			viewListener.onScrollStateChanged(autoPlaying);
		}
	}

	public void release() {
		setSlide(false);
		if (adapter != null && observer != null) {
			adapter.unregisterObserver(observer);
		}
		removeAllViews();
	}
}
