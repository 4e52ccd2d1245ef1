/*
 * Horizontally scrollable tab strip with a cursor view and a filter button, which reports clicks
 * to one TabListener. setTabs copies the titles, and refreshTabs rebuilds one TextView per title,
 * tagged with its index, then highlights the first. The tab width, content width and scroll view
 * width are cached while measuring. getTabWidth and moveCursor use them to decide when the strip
 * must scroll to keep the cursor in view.
 */
package com.obbetia.video.views;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

public class VideoTabsBar extends RelativeLayout implements View.OnClickListener {
	private Context context;
	View cursor;
	private View rootView;
	public HorizontalScrollView tabScroll;
	LinearLayout tabsLayout;
	public View tabsContainer;
	public View filterButton;
	
	private List<String> tabTitles;
	private TabListener tabListener = null;
	
	private int tabCount = 0;
	private int tabWidth = 0;
	private int contentWidth = 0;
	private int scrollViewWidth = 0;
	
	/**
	 * Index of the highlighted tab, or -1 when none is; setCurTab uses it to restore the previous
	 * tab's default style.
	 */
	private int currentTab = -1;
	
	public interface TabListener {
		public void onTabClick(int position);
		
		public void onFilterClick();
	}
	
	public VideoTabsBar(Context context) {
		this(context, null);
	}
	
	public VideoTabsBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	private void initView() {
		rootView = LayoutInflater.from(context).inflate(R.layout.view_video_tabs, this, false);
		
		tabScroll = (HorizontalScrollView) rootView.findViewById(R.id.hsvTab);
		tabsLayout = (LinearLayout) rootView.findViewById(R.id.layoutTabs);
		tabsContainer = rootView.findViewById(R.id.rl_tabs);
		cursor = rootView.findViewById(R.id.vCursor);
		filterButton = rootView.findViewById(R.id.layoutFilterBtn);
		filterButton.setOnClickListener(this);
		addView(rootView);
	}
	
	public VideoTabsBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		tabTitles = new ArrayList<String>();
		initView();
	}
	
	public void setTabs(List<String> tabs) {
		tabTitles.clear();
		tabTitles.addAll(tabs);
		tabCount = tabs.size();
		// With at least one tab the cursor is hidden and the filter button shown; an empty list
		// leaves both as they were.
		if (tabCount > 0) {
			cursor.setVisibility(View.GONE);
			filterButton.setVisibility(View.VISIBLE);
		}
		
		refreshTabs();
	}
	
	public void setTabListener(TabListener listener) {
		this.tabListener = listener;
	}
	
	private void refreshTabs() {
		tabsLayout.removeAllViews();
		// Cleared so that setCurTab treats the rebuilt strip as having no previous selection.
		currentTab = -1;
		int position = 0;
		for (String tabTitle : tabTitles) {
			TextView child = (TextView) LayoutInflater.from(context).inflate(R.layout.item_voole_tab, tabsLayout, false);
			child.setText(tabTitle);
			child.setTag(position);
			child.setOnClickListener(new TabClickListener(this));
			tabsLayout.addView(child);
			position++;
		}
		
		setCurTab(0);
	}
	
	final void notifyTabSelected(int position) {
		if (tabListener != null) {
			tabListener.onTabClick(position);
		}
	}
	
	private void resetTabStyle(int position) {
		if (tabsLayout.getChildAt(position) != null) {
			tabsLayout.getChildAt(position).setSelected(false);
			((TextView) tabsLayout.getChildAt(position)).setTextColor(getResources().getColor(R.color.text_black_333333));
			((TextView) tabsLayout.getChildAt(position)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		}
	}
	
	public int getTabWidth() {
		if (tabCount == 0) {
			return 0;
		}
		
		// Integer division over the last cached content width, for example 720 / 4 = 180; with no
		// tabs it returns 0 and does not divide.
		tabWidth = contentWidth / tabCount;
		return tabWidth;
	}
	
	/**
	 * Shifts the cursor by offSet pixels, then scrolls the strip when the cursor's screen x leaves
	 * the visible range. With tabWidth 180 and scrollViewWidth 720, a cursor at x 650 scrolls
	 * right by 650 + 180 - 720 + 180 = 290, and one at x -40 scrolls by -40 - 180 = -220.
	 */
	public void moveCursor(int offSet) {
		// setTranslationX first appeared in Honeycomb, so older versions move the cursor through
		// its left margin.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			cursor.setTranslationX(offSet);
		} else {
			LayoutParams cursorLayoutParam = (LayoutParams) cursor.getLayoutParams();
			cursorLayoutParam.leftMargin = offSet;
			cursor.setLayoutParams(cursorLayoutParam);
		}
		
		int[] cursorLocation = new int[2];
		cursor.getLocationOnScreen(cursorLocation);
		if (cursorLocation[0] < 0) {
			tabScroll.smoothScrollBy(cursorLocation[0] - tabWidth, 0);
		} else if (cursorLocation[0] + tabWidth > scrollViewWidth) {
			tabScroll.smoothScrollBy(cursorLocation[0] + tabWidth - scrollViewWidth + tabWidth, 0);
		}
	}
	
	public void setCurTab(int position) {
		// A position past the end clamps to the last tab. With no tabs this gives -1, getChildAt
		// returns null and nothing changes.
		if (position >= tabCount) {
			position = tabCount - 1;
		}
		if (tabsLayout.getChildAt(position) != null) {
			if (currentTab != -1) {
				resetTabStyle(currentTab);
			}
			currentTab = position;
			((TextView) tabsLayout.getChildAt(position)).setTextColor(getResources().getColor(R.color.main));
			((TextView) tabsLayout.getChildAt(position)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
		// getWidth returns sizes from the last layout pass and 0 before the first one, so these
		// cached widths lag one pass behind.
		contentWidth = tabsLayout.getWidth();
		tabCount = tabsLayout.getChildCount();
		if (tabCount != 0) {
			tabWidth = contentWidth / tabCount;
		}
		scrollViewWidth = tabScroll.getWidth();
		
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		
		tabCount = tabsLayout.getChildCount();
	}
	
	@Override
	public void onClick(View view) {
		// Only the filter button is registered with this listener; each tab child gets its own
		// TabClickListener.
		switch (view.getId()) {
			case R.id.layoutFilterBtn :
				notifyFilterClick();
				break;
		}
	}
	
	private void notifyFilterClick() {
		if (tabListener != null) {
			tabListener.onFilterClick();
		}
	}
}
