/*
 * Combines a ViewPager and a row of indicator dots into one view that shows items as grid pages of
 * eight. setItems works out the page count, rebuilds the dots and hands the items and the count to
 * GonggeViewPagerAdapter. onPageSelected tells that adapter the current page, which it uses to
 * resolve grid clicks, then moves the highlighted dot and reports the page turn to analytics.
 */
package com.obbetia.irredkey.activity.channel.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.data.ModuleListResp;
import com.umeng.analytics.MobclickAgent;
import com.zcl.zredkey.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GonggeViewPager extends LinearLayout implements ViewPager.OnPageChangeListener {

	private ViewPager viewPager;
	private LinearLayout indicatorLayout;
	private GonggeViewPagerAdapter pagerAdapter;
	private int pageCount = 0;
	private static int gridHeight;
	private Context context;
	private String statName;

	public GonggeViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		// Each constructor inflates the layout into this view before any call to setItems, which
		// needs viewPager and indicatorLayout.
		initViews();
	}

	public GonggeViewPager(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public GonggeViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	private void initViews() {
		LayoutInflater.from(context).inflate(R.layout.layout_channel_multi_viewpager, this);
		viewPager = (ViewPager) findViewById(R.id.multi_ViewPager);
		indicatorLayout = (LinearLayout) findViewById(R.id.multi_indicator);
	}

	public void setItems(List<ModuleListResp.ItemData> items, String statName) {
		// pageCount must be computed first, because both the indicator and the adapter read it.
		computePageCount(items.size());
		refreshIndicator();
		this.statName = statName;
		pagerAdapter = new GonggeViewPagerAdapter(context, items, pageCount, statName);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
		// gridHeight is static, so a height set there applies to every instance; it is used only
		// when positive.
		if(gridHeight > 0){
			ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
			layoutParams.height = gridHeight;
			viewPager.setLayoutParams(layoutParams);
		}
	}

	private void refreshIndicator() {
		// A single page, or none, gets no dots at all.
		if (pageCount < 2) {
			indicatorLayout.setVisibility(View.GONE);
		} else {
			addIndicatorDots();
		}
	}

	private void addIndicatorDots() {
		indicatorLayout.removeAllViews();
		for (int i = 0; i < pageCount; i++) {
			ImageView pointImg = new ImageView(context);
			// These sizes are raw pixels, because LayoutParams do not scale by screen density.
			LinearLayout.LayoutParams pointParams = new LinearLayout.LayoutParams(16, 16);
			pointParams.setMargins(7, 0, 7, 0);
			pointImg.setLayoutParams(pointParams);
			if (i == 0) {
				pointImg.setBackgroundResource(R.drawable.cb_indicate_selected_shape);
			} else {
				pointImg.setBackgroundResource(R.drawable.cb_indicate_unselected_shape);
			}
			indicatorLayout.addView(pointImg);
			indicatorLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		pagerAdapter.setCurrentPage(position);
		int count = indicatorLayout.getChildCount();
		for (int i = 0; i < count; i++) {
			if (i == position) {
				indicatorLayout.getChildAt(i).setBackgroundResource(R.drawable.cb_indicate_selected_shape);
			} else {
				indicatorLayout.getChildAt(i).setBackgroundResource(R.drawable.cb_indicate_unselected_shape);
			}
		}
		DebugLog.debug("GonggeViewPager", "onPageSelected,page:"+position);
		Map<String,String> map=new HashMap<String,String>();
		map.put("pageIndex",position+"");
		// Inserting at offset 6 places the stat name after "click_"; a statName of "home" gives
		// "click_home_gongge_fanye".
		MobclickAgent.onEvent(context, new StringBuffer("click_gongge_fanye").insert(6, statName+"_").toString(), map);
	}

	/**
	 * Rounds up to whole pages of eight: 17 items gives 2 + 1 = 3 and 16 gives exactly 2. Zero
	 * items leaves pageCount at its previous value.
	 */
	private void computePageCount(int itemsNum) {
		if (itemsNum > 0) {
			pageCount = itemsNum / 8;
			pageCount += itemsNum % 8 == 0 ? 0 : 1;
		}
	}
}
