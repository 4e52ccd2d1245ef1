/*
 * Feeds a ViewPager with one pre-inflated page per image URL and flips pages automatically. A
 * single-thread scheduler runs AutoScrollTask every 3 seconds. The task advances currentPosition
 * with wraparound and posts an empty message to PageChangeHandler, which moves the pager on the
 * handler's thread. onPageSelected writes the same position back and recolors the indicator
 * images. Both helpers hold the adapter weakly, and the task shuts the scheduler down once the
 * adapter is collected.
 */
package com.obbetia.irredkey.activity.detail.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zcl.zredkey.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class DetailBannerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

	private List<View> pageViews = new ArrayList<View>();
	private List<String> imageUrls;
	/**
	 * Written from the scheduler thread and the handler's thread, so it is volatile and updated
	 * while holding the ViewPager's lock.
	 */
	private volatile int currentPosition = 0;
	private ImageView[] indicators;
	public ScheduledExecutorService scheduler;
	private Context context;
	private ViewPager viewPager;

	public DetailBannerAdapter(Context context,
			ViewPager viewPager, ImageView[] indicators,
			List<String> imageUrls) {
		this.context = context;
		this.imageUrls = imageUrls;
		this.viewPager = viewPager;
		this.indicators = indicators;
		// Registering here means every page change, including ones from the auto-scroll, reaches
		// onPageSelected.
		viewPager.setOnPageChangeListener(this);
		if (this.imageUrls != null) {
			// Page views are created up front, so index i of pageViews pairs with URL i.
			for (int i = 0; i < this.imageUrls.size(); i++) {
				View view = LayoutInflater.from(context).inflate(
						R.layout.item_detail_activity_banner, null);
				pageViews.add(view);
			}
		}

		// advance the banner every 3 seconds
		scheduler = Executors.newSingleThreadScheduledExecutor();
		// The scheduler is assigned on the previous line before the task reads it in its
		// constructor, so the task can shut it down later.
		scheduler.scheduleAtFixedRate(new AutoScrollTask(this), 3, 3,
				TimeUnit.SECONDS);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(pageViews.get(position));
	}

	@Override
	public int getCount() {
		return (imageUrls != null) ? imageUrls.size() : 0;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		String url = imageUrls.get(position);
		View view = pageViews.get(position);
		view.setTag(imageUrls.get(position));
		TextView banner_text = (TextView) view
				.findViewById(R.id.tv_banner_title);
		ImageView iv_ad_pic = (ImageView) view
				.findViewById(R.id.iv_banner_ad_pic);
		if (!TextUtils.isEmpty(url)) {
			Picasso.with(context)
					.load(url)
					.placeholder(R.drawable.loading_img)
					.config(Bitmap.Config.RGB_565)
					.error(R.drawable.load_failed_img)
					.into(iv_ad_pic);
		}

		// The same view removed in destroyItem is re-added here, so each page reuses its one
		// inflated view.
		container.addView(view, 0);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * Field initializers run before the constructor body, so the handler exists before the first
	 * scroll tick. It binds to the looper of the thread that builds the adapter.
	 */
	private Handler handler = new PageChangeHandler(this);

	private static class AutoScrollTask implements Runnable {

		WeakReference<DetailBannerAdapter> adapterRef;
		ScheduledExecutorService executor;

		public AutoScrollTask(DetailBannerAdapter adapter) {
			adapterRef = new WeakReference<DetailBannerAdapter>(adapter);
			executor = adapter.scheduler;
		}

		@Override
		public void run() {
			DetailBannerAdapter adapter = adapterRef.get();
			if (adapter == null) {
				if (executor != null) {
					executor.shutdown();
				}
				return;
			}
			synchronized (adapter.viewPager) {
				if (adapter.pageViews.isEmpty()) {
					return;
				}
				// With three pages, position 2 wraps to (2+1)%3 = 0.
				adapter.currentPosition = (adapter.currentPosition + 1)
						% adapter.pageViews.size();
				if (adapter.handler != null) {
					adapter.handler.obtainMessage().sendToTarget();
				}
			}
		}
	}

	static class PageChangeHandler extends Handler {
		WeakReference<DetailBannerAdapter> adapterRef;

		public PageChangeHandler(DetailBannerAdapter adapter) {
			adapterRef = new WeakReference<DetailBannerAdapter>(adapter);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			DetailBannerAdapter adapter = adapterRef.get();
			if (adapter != null) {
				// Jumps without animation, and the resulting page change calls onPageSelected.
				adapter.viewPager
						.setCurrentItem(adapter.currentPosition, false);
			}
		}

	}
	
	@Override
	public void onPageSelected(int position) {
		synchronized (viewPager) {
			currentPosition = position;
		}
		for (int i = 0; i < indicators.length; i++) {
			if (i == position) {
				indicators[position]
						.setBackgroundResource(R.drawable.cb_indicate_banner_selected_shape);
			} else {
				indicators[i]
						.setBackgroundResource(R.drawable.cb_indicate_unselected_shape);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

}
