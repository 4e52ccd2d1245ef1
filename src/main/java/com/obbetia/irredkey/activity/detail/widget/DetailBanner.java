/*
 * Shows a paged image banner with dot indicators and a loading mask. setImages drives the flow: it
 * builds one dot per image, hands the dots and URLs to a new DetailBannerAdapter set on the
 * ViewPager, then shows or hides the banner by list size. The adapter recolors the dots when pages
 * change.
 */
package com.obbetia.irredkey.activity.detail.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zcl.zredkey.R;

import java.util.List;

public class DetailBanner extends LinearLayout {
	private ImageView[] indicators;
	View loadingMask;
	private ViewPager viewPager;
	private View bannerContainer;

	private Context context;
	
	/**
	 * Posted on loadingMask to run 500 ms after a non-empty image list arrives.
	 */
	private Runnable hideLoadingTask=new BannerHideRunnable(this);

	public DetailBanner(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public DetailBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public DetailBanner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}


	private void initView() {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.layout_detail_banner, this);
		bannerContainer = findViewById(R.id.fl_banner);
		loadingMask=findViewById(R.id.loadding_mask);
		viewPager = (ViewPager) findViewById(R.id.ad_banner_ViewPages);
		viewPager.setCurrentItem(0,true);
	}

	private void buildIndicators(final int count) {
		// Zero or one image gets no dots, and the indicators array keeps its previous value.
		if (count < 2) {
			return;
		}
		indicators = new ImageView[count];
		ViewGroup indicatorsContainer = (ViewGroup) bannerContainer
				.findViewById(R.id.indicator);
		// Clearing first keeps repeated setImages calls from stacking dots.
		indicatorsContainer.removeAllViews();
		indicatorsContainer.setVisibility(View.VISIBLE);
		for (int i = 0; i < count; i++) {
			ImageView indicator = new ImageView(this.context);
			// Sizes and margins are raw pixels, and the first dot starts selected to match page 0.
			LayoutParams layoutParams = new LayoutParams(16, 16);
			layoutParams.setMargins(10, 16, 10, 16);
			indicator.setLayoutParams(layoutParams);
			indicators[i] = indicator;
			if (i == 0) {
				indicators[i]
						.setBackgroundResource(R.drawable.cb_indicate_banner_selected_shape);
			} else {
				indicators[i]
						.setBackgroundResource(R.drawable.cb_indicate_unselected_shape);
			}
			indicatorsContainer.addView(indicators[i]);
		}

	}

	
	private void updateVisibility(List<?> data){
		if (data != null && data.size() > 0) {
			bannerContainer.setVisibility(View.VISIBLE);
			loadingMask.postDelayed(hideLoadingTask, 500);
		} else {
			bannerContainer.setVisibility(View.GONE);
		}
	}

	public void setImages(List<String> data) {
		// Dots are built before the adapter because the adapter keeps this array to recolor on
		// page changes. data must be non-null here.
		buildIndicators(data.size());
		DetailBannerAdapter adapter = new DetailBannerAdapter(this.context,
				viewPager, indicators, data);
		viewPager.setAdapter(adapter);
		updateVisibility(data);
	}

}
