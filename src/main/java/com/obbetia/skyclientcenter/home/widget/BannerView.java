/*
 * A LinearLayout that inflates a banner layout and fills its ViewPager from a list of pages. Each
 * public setter builds the page indicators, passes them and the list to a page adapter, and
 * installs the adapter. It then calls showBanner, which sizes the container and posts HideMaskTask
 * to fade the loading mask after 500 ms. The channel and remoter setters then replace the height
 * that showBanner set. All three constructors run init first, because the setters use the views it
 * looks up.
 */
package com.obbetia.skyclientcenter.home.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obbetia.irredkey.activity.adapter.AdBannerPageAdapter;
import com.obbetia.irredkey.activity.adapter.AdBannerPageAdapterEx;
import com.obbetia.irredkey.data.OperationPositionResp;
import com.obbetia.irredkey.data.ServiceZJResp;
import com.obbetia.irredkey.helper.OpPositionManager;
import com.obbetia.utils.DimensUtils;
import com.zcl.zredkey.R;

import java.util.List;

public class BannerView extends LinearLayout {

	private ViewPager viewPager;

	private ImageView[] indicators;
	private View bannerContainer;
	View loadingMask;
	private Context context;

	public BannerView(Context context) {
		super(context);
		this.context = context;
		init();
		
	}

	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
		
	}

	public BannerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
		
	}

	/**
	 * Inflates the layout into this view and caches the container, the loading mask and the pager
	 * for the setters.
	 */
	private void init() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.zj_ad_banner_relativelayout, this);
		bannerContainer = findViewById(R.id.fl_banner);
		loadingMask = findViewById(R.id.loadding_mask);
		viewPager = (ViewPager) findViewById(R.id.ad_banner_ViewPages);
		viewPager.setCurrentItem(0, true);
	}

	/**
	 * Builds one 10x10 indicator per page, with 7/10 margins, replacing the old ones. With fewer
	 * than two pages nothing changes, so indicators keeps its previous array or stays null.
	 */
	private void createIndicators(int count) {
		if (count >= 2) {
			indicators = new ImageView[count];

			View parent = bannerContainer.findViewById(R.id.indicator);
			((ViewGroup) parent).removeAllViews();
			parent.setVisibility(View.VISIBLE);
			for (int i = 0; i < count; i++) {
				ImageView imaview = new ImageView(context);

				LayoutParams layoutParams = new LayoutParams(10, 10);
				layoutParams.setMargins(7, 10, 7, 10);
				imaview.setLayoutParams(layoutParams);
				indicators[i] = imaview;
				// Index 0 gets the cb_guide_unselect background and every other index gets
				// cb_guide_selected.
				if (i == 0) {
					indicators[i].setBackgroundResource(R.drawable.cb_guide_unselect);
				} else {
					indicators[i].setBackgroundResource(R.drawable.cb_guide_selected);
				}
				((ViewGroup) parent).addView(indicators[i]);
			}
		}
	}

	/**
	 * A non-empty list shows the container at half the device width, so 1080 px wide gives 540 px
	 * tall. A null or empty list hides the container and leaves the mask visible.
	 */
	private void showBanner(@SuppressWarnings("rawtypes") List banners) {
		if (banners != null && banners.size() > 0) {
			bannerContainer.setVisibility(View.VISIBLE);
			ViewGroup.LayoutParams params = bannerContainer.getLayoutParams();
			params.height = DimensUtils.getDeviceWidth(context) / 2;
			bannerContainer.setLayoutParams(params);

			loadingMask.postDelayed(hideMaskTask, 500);
		} else {
			bannerContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Field initializers run before the constructor body, so this task exists before any setter
	 * can post it.
	 */
	private Runnable hideMaskTask = new HideMaskTask(this);

	public void setZJBanner(List<ServiceZJResp.Items> items) {
		// When the shared response's action is -1, the passed items are ignored and the operation
		// positions for 3 are shown instead.
		if (ServiceZJResp.respInstatnce.action == -1) {
			List<OperationPositionResp.OperationPosition> ops = OpPositionManager
					.getInstance().getOpPositionList(3);
			createIndicators(ops.size());
			AdBannerPageAdapterEx adapter = new AdBannerPageAdapterEx(context,
					viewPager, indicators, ops);
			viewPager.setAdapter(adapter);
			showBanner(ops);
		} else {
			createIndicators(items.size());
			AdBannerPageAdapter adapter = new AdBannerPageAdapter(context,
					viewPager, indicators, items);
			viewPager.setAdapter(adapter);
			showBanner(items);
		}

	}
	@SuppressWarnings("rawtypes")
	public void setChanelBanner(List chanels) {
		// chanels must not be null, since its size is read before showBanner's null check.
		createIndicators(chanels.size());
		AdBannerPageAdapterEx adapter = new AdBannerPageAdapterEx(context,
				viewPager, indicators, chanels);
		viewPager.setAdapter(adapter);
		showBanner(chanels);
		// Runs after showBanner, so 120 dp replaces the half-width height. An empty list still
		// gets this height while hidden.
		ViewGroup.LayoutParams params = bannerContainer.getLayoutParams();
		params.height = DimensUtils.dp2Px(context, 120.0F);
		bannerContainer.setLayoutParams(params);
	}
	
	@SuppressWarnings("rawtypes")
	public void setRemoterBanner(List remoters) {
		createIndicators(remoters.size());
		AdBannerPageAdapterEx adapter = new AdBannerPageAdapterEx(context,
				viewPager, indicators, remoters);
		viewPager.setAdapter(adapter);
		showBanner(remoters);
		// The same override as the channel banner, with 50 dp.
		ViewGroup.LayoutParams params = bannerContainer.getLayoutParams();
		params.height = DimensUtils.dp2Px(context, 50.0F);
		bannerContainer.setLayoutParams(params);
	}
}
