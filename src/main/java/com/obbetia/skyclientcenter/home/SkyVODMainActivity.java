/*
 * Shows one category's videos as pages of SkyVODFragment, one page per option of the first filter
 * group, with a drop-down panel of up to five radio rows for filtering. onCreate reads the
 * category from the intent and requests the filter conditions. VodCategoryResponseHandler then
 * fills categoryLists and filterCategories and refreshes the tabs and pager. The helper listener
 * classes in this package read and write the package-visible fields directly.
 * selectedFilterIndexes holds the chosen option for each group, with index 0 kept equal to the
 * page, and applyFilters turns those indexes into names for the current fragment.
 */
package com.obbetia.skyclientcenter.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.network.api.ApiRequestFactory;
import com.obbetia.skyclientcenter.base.widget.SkyTabsBar;
import com.obbetia.skyclientcenter.home.bean.IVODData;
import com.obbetia.skyclientcenter.home.bean.VODCategory;
import com.obbetia.skyclientcenter.home.bean.VODCategoryList;
import com.obbetia.skyclientcenter.home.fragment.SkyVODFragment;
import com.obbetia.skyclientcenter.voole.PageAlphaTransformer;
import com.obbetia.utils.UrlStringUtil;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SkyVODMainActivity extends BaseActionBarActivity {

	ViewPager viewPager;
	SkyTabsBar tabsBar;
	SectionsPagerAdapter pagerAdapter;
	View loadingView;
	View errorView;
	View sortLayout;

	/**
	 * Five slots, filled in initViews from the five rows in the layout. fillFilterRadios and
	 * FilterAnimationListener index them by group position.
	 */
	HorizontalScrollView[] categoryScrollViews = new HorizontalScrollView[5];
	private RadioGroup[] categoryRadioGroups = new RadioGroup[5];
	// 当前分类参数
	int[] selectedFilterIndexes = new int[5];
	/**
	 * Last selected page, set by VodPageChangeListener. FilterTabClickListener copies it into
	 * selectedFilterIndexes[0] when the filter button is tapped.
	 */
	int selectedTabPosition = 0;

	private View sortPanel;
	private TranslateAnimation showAnimation;
	private AlphaAnimation fadeAnimation;
	private Context context;
	List<VODCategoryList> categoryLists = new ArrayList<VODCategoryList>(); // 分类集合
	List<VODCategory> filterCategories = new ArrayList<VODCategory>(); // 筛选的分类

	private int categoryId = 0;
	String categoryName = "";
	/**
	 * These names are passed to fragments by applyFilters, and each starts as "全部". filter1Name is
	 * also overwritten in getOrCreateFragment whenever a new page fragment is built.
	 */
	private String filter1Name = "全部";
	private String filter2Name = "全部";
	private String filter3Name = "全部";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.fragment_sky_vod_main);
		Intent intent = getIntent();
		// 99999 is used when the intent carries no categoryId, and it is sent unchanged in the
		// filter request.
		categoryId = intent.getIntExtra("categoryId", 99999);
		categoryName = intent.getStringExtra("categoryName");
		setTitle(categoryName);

		initRightButton();
		initViews();
		requestFilterConditions();

	}

	private void initRightButton() {
		initTvRightButton();
	}

	@Override
	public void onRightButtonClicked(View view) {
		chickTvRightButton();
	}

	private void initViews() {
		tabsBar = (SkyTabsBar) findViewById(R.id.skyTabsBar);
		// tabClickListener and pageChangeListener are declared further down, but they already hold
		// values here because field initialisers run before onCreate.
		tabsBar.setTabListener(tabClickListener);
		loadingView = findViewById(R.id.ivLoading);
		errorView = findViewById(R.id.ll_error_show);
		viewPager = (ViewPager) findViewById(R.id.vpMainPager);
		viewPager.setPageMargin(20);
		viewPager.setOnPageChangeListener(pageChangeListener);
		viewPager.setPageTransformer(false, new PageAlphaTransformer());
		// The adapter keeps a reference to the filterCategories list object. When the response
		// handler swaps in another list, it must also call setCategories.
		pagerAdapter = new SectionsPagerAdapter(this, filterCategories);
		viewPager.setAdapter(pagerAdapter);

		sortLayout = findViewById(R.id.layoutDetailSort); // 筛选界面
		// The touch listener consumes every touch on the overlay, so taps never reach the pages
		// beneath it.
		sortLayout.setOnTouchListener(new VodSortTouchListener(this));
		sortPanel = findViewById(R.id.layoutDetailSortPan);
		categoryScrollViews[0] = (HorizontalScrollView) findViewById(R.id.hsvCategory1);
		categoryScrollViews[1] = (HorizontalScrollView) findViewById(R.id.hsvCategory2);
		categoryScrollViews[2] = (HorizontalScrollView) findViewById(R.id.hsvCategory3);
		categoryScrollViews[3] = (HorizontalScrollView) findViewById(R.id.hsvCategory4);
		categoryScrollViews[4] = (HorizontalScrollView) findViewById(R.id.hsvCategory5);
		categoryRadioGroups[0] = (RadioGroup) findViewById(R.id.rgCategory1);
		categoryRadioGroups[1] = (RadioGroup) findViewById(R.id.rgCategory2);
		categoryRadioGroups[2] = (RadioGroup) findViewById(R.id.rgCategory3);
		categoryRadioGroups[3] = (RadioGroup) findViewById(R.id.rgCategory4);
		categoryRadioGroups[4] = (RadioGroup) findViewById(R.id.rgCategory5);
		findViewById(R.id.btnSortDone).setOnClickListener(sortDoneClickListener);

		// 筛选出现的动画
		showAnimation = new TranslateAnimation(Animation.ABSOLUTE,
				0.0f, Animation.ABSOLUTE, 0.0f, Animation.RELATIVE_TO_SELF,
				-1.0f, Animation.ABSOLUTE, 0.0f);
		// Slides the panel from one panel height above its resting place down into place, over 200
		// ms.
		showAnimation.setDuration(200);
		fadeAnimation = new AlphaAnimation(0.0f, 1.0f);
		fadeAnimation.setDuration(400);
	}

	private void requestFilterConditions() {
		String requestUrl = UrlStringUtil.makeUrl(
				"http://video.tv-vendor.example/c/getFilterConditionsList",
				new String[]{"categoryId", "" + categoryId});
		// The reply is handled by VodCategoryResponseHandler, which writes into this activity's
		// fields and views.
		ApiRequestFactory.getClient().get(requestUrl,
				new VodCategoryResponseHandler(this));
	}

	private SkyTabsBar.TabOnclickListener tabClickListener = new FilterTabClickListener(this);
	private View.OnClickListener sortDoneClickListener = new SortDoneClickListener(this);

	/**
	 * 显示筛选面板
	 */
	final void showSortPanel() {
		// Scrolls the first row back to its start and rebuilds every radio row each time, so the
		// checked buttons match selectedFilterIndexes. The slide-in runs only when the overlay was
		// hidden.
		categoryScrollViews[0].scrollTo(0, 0);
		fillFilterRadios();
		if (!sortLayout.isShown()) {
			sortLayout.setVisibility(View.VISIBLE);
			sortPanel.startAnimation(showAnimation);
		}
	}

	/**
	 * 隐藏筛选面板
	 */
	final void hideSortPanel() {
		// Slides the panel up by its own height over 300 ms. FilterAnimationListener hides the
		// overlay and the rows when the slide ends.
		TranslateAnimation animation = new TranslateAnimation(
				Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f,
				Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE,
				-sortPanel.getHeight());
		animation.setInterpolator(new AccelerateDecelerateInterpolator());
		animation.setDuration(300);
		animation.setAnimationListener(new FilterAnimationListener(this));
		AlphaAnimation fadeAnimation = new AlphaAnimation(1f, 0f);
		fadeAnimation.setDuration(200);
		sortPanel.startAnimation(animation);
	}

	private void fillFilterRadios() {
		if (categoryLists == null) {
			return;
		}
		// One row per loaded group; the group at position i fills radio group i.
		int categoryCount = categoryLists.size();
		for (int index = 0; index < categoryCount; index++) {
			categoryRadioGroups[index].removeAllViews();
			// The listener is removed before the row is rebuilt, so the setChecked calls below do
			// not write back into selectedFilterIndexes. It is attached again after each row.
			categoryRadioGroups[index].setOnCheckedChangeListener(null);
			categoryScrollViews[index].setVisibility(View.VISIBLE);
			int subIndex = 0;
			for (VODCategory category : categoryLists.get(index)
					.getSubcategoryFilters()) {
				String filterName = category.getFilterName();
				RadioButton button = (RadioButton) LayoutInflater.from(context)
						.inflate(R.layout.item_voole_detail_filter_radio,
								categoryRadioGroups[index], false);
				button.setText(filterName);
				// Example: "2,0" marks the first option of the third group.
				// FilterCheckedChangeListener parses this tag.
				button.setTag(index + "," + subIndex);
				categoryRadioGroups[index].addView(button);
				if (subIndex == selectedFilterIndexes[index]) {
					button.setChecked(true);
				}

				subIndex++;
			}
			categoryRadioGroups[index]
					.setOnCheckedChangeListener(new FilterCheckedChangeListener(this));
		}
	}

	/**
	 * One page per entry in categories. Fragments are cached by position in fragmentCache, so
	 * repeated calls for the same position return one instance.
	 */
	public class SectionsPagerAdapter extends FragmentPagerAdapter {

		List<VODCategory> categories;
		public HashMap<Integer, SkyVODFragment> fragmentCache = new HashMap<>();

		@Override
		public Fragment getItem(int position) {
			return getOrCreateFragment(position);
		}

		public SectionsPagerAdapter(Context context, List<VODCategory> data) {
			super(((FragmentActivity) context).getSupportFragmentManager());
			categories = data;
		}

		public void setCategories(List<VODCategory> categories) {
			this.categories = categories;
		}

		public SkyVODFragment getOrCreateFragment(int position) {
			SkyVODFragment fragment = fragmentCache.get(position);
			if (fragment == null) {
				// Building a new page also overwrites the activity's filter1Name with that page's
				// filter name.
				filter1Name = categories.get(position).getFilterName();
				fragment = SkyVODFragment.newInstance(categoryName, filter1Name);
				fragmentCache.put(position, fragment);
			}
			return fragment;
		}

		@Override
		public int getCount() {
			return categories.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return null;
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}
	}

	/**
	 * Tab titles come from the same list as the pages, so tab i always matches page i.
	 */
	final void fillTabs() {
		if (filterCategories == null)return;
		List<String> pageTitles = new ArrayList<>();
		for (VODCategory category : filterCategories) {
			pageTitles.add(category.getFilterName());
		}
		tabsBar.initTabs(pageTitles);
	}

	/**
	 * True while applyFilters runs. VodPageChangeListener checks it so that a page change caused
	 * by applying filters does not clear the previous page's search.
	 */
	boolean applyingFilter = false;

	/**
	 * 应用筛选结果, 重新请求数据
	 */
	final void applyFilters() {
		// Example: with indexes {2,1,0}, the page-2 fragment is used, filter1Name becomes group 0
		// option 2, filter2Name group 1 option 1, and filter3Name group 2 option 0. The pager then
		// moves to page 2 and the fragment reloads. Choices in groups 4 and 5 are not sent.
		applyingFilter = true;
		IVODData fragment = pagerAdapter
				.getOrCreateFragment(selectedFilterIndexes[0]);
		if (fragment != null) {
			fragment.clearData();
			// With no groups loaded, the fragment's data is cleared but no search is made.
			if (categoryLists.size() <= 0) {
				return;
			}
			filter1Name = categoryLists.get(0).getSubcategoryFilters()
					.get(selectedFilterIndexes[0]).getFilterName();
			if (categoryLists.size() > 1) {
				filter2Name = categoryLists.get(1).getSubcategoryFilters()
						.get(selectedFilterIndexes[1]).getFilterName();
			}
			if (categoryLists.size() > 2) {
				filter3Name = categoryLists.get(2).getSubcategoryFilters()
						.get(selectedFilterIndexes[2]).getFilterName();
			}
			fragment.setSearchParams(filter1Name, filter2Name, filter3Name);
			// Moving the pager here can fire onPageSelected while applyingFilter is still true.
			viewPager.setCurrentItem(selectedFilterIndexes[0]);
			fragment.requestData();
		}
		applyingFilter = false;
	}

	/**
	 * 重置所有筛选条件为0.
	 */
	final void resetSelectedIndexes() {
		// Five matches the length of selectedFilterIndexes.
		for (int i = 0; i < 5; i++) {
			selectedFilterIndexes[i] = 0;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private ViewPager.OnPageChangeListener pageChangeListener = new VodPageChangeListener(this);

	@Override
	protected void onResume() {
		super.onResume();
		initRightButton();
	}


}
