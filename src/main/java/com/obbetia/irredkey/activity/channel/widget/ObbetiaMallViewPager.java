/*
 * Fills a tab bar and a ViewPager from a list of tab items, with one ObbetiaMallList fragment for
 * each tab. setData builds the fragments and titles, attaches the page listener and adapter, then
 * setupTabs starts the bar and moves both the bar and the pager to the chosen tab. The page and
 * tab listeners are created in field initializers with this view and keep the two in step.
 */
package com.obbetia.irredkey.activity.channel.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.data.ModuleListResp;
import com.obbetia.skyclientcenter.base.widget.SkyTabsBar;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab bar over a ViewPager, with one ObbetiaMallList fragment per tab item.
 */
public class ObbetiaMallViewPager extends LinearLayout {
	protected String logTag = "ObbetiaMallViewPager";
	Context context;
	ViewPager viewPager;
	SkyTabsBar tabsBar;
	List<ObbetiaMallList> fragments;
	List<ModuleListResp.ItemData> tabItems;
	private List<String> tabTitles;
	SectionsPagerAdapter sectionsAdapter;
	int selectedTab;

	public ObbetiaMallViewPager(Context context) {
		this(context,null);
	}

	public ObbetiaMallViewPager(Context context, AttributeSet attrs) {
		this(context, attrs,0);

	}

	public ObbetiaMallViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		tabTitles = new ArrayList<>();
		fragments = new ArrayList<>();
		this.context = context;
		// initViews must run before setData, which uses the tabsBar and viewPager it finds.
		initViews();
	}

	private void initViews(){
			LayoutInflater.from(context).inflate(
					R.layout.activity_skytabsbar_list, this,true);
			tabsBar = (SkyTabsBar) findViewById(R.id.skyTabsBar);
			viewPager = (ViewPager)findViewById(R.id.vpMainPager);
	}

	public void setData(List<ModuleListResp.ItemData> tabItems, int selectedTab){
		this.tabItems = tabItems;
		buildFragments();
		DebugLog.error(logTag, " createView");

		viewPager.setOnPageChangeListener(pageChangeListener);

		sectionsAdapter = new SectionsPagerAdapter(context, fragments);
		viewPager.setAdapter(sectionsAdapter);
		// An index outside the tab list is ignored, and selectedTab keeps its previous value, 0 on
		// the first call.
		if(selectedTab >= 0 && selectedTab < this.tabItems.size()){
			this.selectedTab = selectedTab;
		}
		setupTabs();
	}

	private void buildFragments() {
		// The titles and fragments lists are never cleared, so every call to setData appends
		// another full set.
		for (int i = 0; i < tabItems.size(); i++) {
			tabTitles.add(i, tabItems.get(i).title);
			fragments.add(i, new ObbetiaMallList());
		}
	}

	private void setupTabs(){
		tabsBar = (SkyTabsBar)findViewById(R.id.skyTabsBar);
		tabsBar.setTabListener(tabClickListener);
		tabsBar.initTabs(tabTitles);
		tabsBar.layoutFilterBtn.setVisibility(View.GONE);
		tabsBar.setCurTab(selectedTab);
		viewPager.setCurrentItem(selectedTab);

		// A new layout listener is added to the tab bar each time setupTabs runs.
		tabsBar.getViewTreeObserver().addOnGlobalLayoutListener(new PagerHeightLayoutListener(this));
	}

	/**
	 * Field initializers run before the constructor body, so this listener already exists when
	 * setData attaches it.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new PagerPageChangeListener(this);

	private SkyTabsBar.TabOnclickListener tabClickListener = new PagerTabClickListener(this);

	public class SectionsPagerAdapter extends FragmentPagerAdapter {
		private List<ObbetiaMallList> fragments;

		public SectionsPagerAdapter(Context activity, List<ObbetiaMallList> fragments) {
			// The context must be a FragmentActivity, or this cast throws; its fragment manager
			// holds the pages.
			super(((FragmentActivity) activity).getSupportFragmentManager());
			this.fragments = fragments;
		}

		@Override
		public Fragment getItem(int position) {
				// Returns the fragments built in buildFragments instead of new ones, so each tab
				// keeps the same ObbetiaMallList instance.
				return getFragment(position);
		}

		public ObbetiaMallList getFragment(int position){
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
	}
}
