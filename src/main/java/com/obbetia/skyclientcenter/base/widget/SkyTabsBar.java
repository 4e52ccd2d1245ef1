/*
 * A tab strip inside a horizontal scroll view, built from a list of titles, with a filter button
 * beside it. initTabs and initTabsFill rebuild one TextView per title, tag each with its index and
 * select the first. A tab click selects the tab through setCurTab and then tells the
 * TabOnclickListener. setCurTab marks the chosen tab, gives it a bottom drawable, moves the cursor
 * view to its offset and scrolls the strip toward it, using widths cached in onMeasure.
 */
package com.obbetia.skyclientcenter.base.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obbetia.utils.DimensUtils;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

public class SkyTabsBar extends RelativeLayout implements OnClickListener {

	private List<String> mTabList;

	public HorizontalScrollView hsvTabs;
	public View rlTabs;
	public View layoutFilterBtn;
	LinearLayout layoutTabs;
	View vCursor;

	private View rootView;

	private TabOnclickListener mListener = null;

	private int nTabCount = 0;


	private Context mContext;

	// 指示cursor移动到指定tab的距离
	private int mTabWidth = 0;
	/**
	 * Cached in onMeasure: the width of the whole tab row, and below it the visible width of the
	 * scroll view.
	 */
	private int mAllTabWidth = 0;
	private int mScrollWidth = 0;

	public SkyTabsBar(Context context) {
		this(context, null);
	}

	public SkyTabsBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SkyTabsBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		mContext = context;
		mTabList = new ArrayList<String>();

		initView();
	}

	private void initView() {

		rootView = LayoutInflater.from(mContext).inflate(R.layout.view_sky_tabs, this, false);
		hsvTabs = (HorizontalScrollView) rootView.findViewById(R.id.hsvTab);
		layoutTabs = (LinearLayout) rootView.findViewById(R.id.layoutTabs);
		rlTabs = rootView.findViewById(R.id.rl_tabs);
		vCursor = rootView.findViewById(R.id.vCursor);
		layoutFilterBtn = rootView.findViewById(R.id.layoutFilterBtn);
		layoutFilterBtn.setOnClickListener(this);

		addView(rootView);
	}
	
	/**
	 * Tab views replace any already in layoutTabs; with an empty list, visibility is left as it was and
	 * no tab is selected.
	 */
	public void initTabs(List<String> tabslist) {
		mTabList.clear();
		layoutTabs.removeAllViews();
		mTabList.addAll(tabslist);
		nTabCount = tabslist.size();
		if (nTabCount > 0) {
			// The selected tab is marked by the drawable set in setCurTab; the cursor view is
			// hidden, though moveCursorX still moves it.
			vCursor.setVisibility(GONE);
			layoutFilterBtn.setVisibility(VISIBLE);
		}
		refreshTabs();

	}
	public void initTabsFill(List<String> tabslist) {
		mTabList.clear();
		layoutTabs.removeAllViews();
		mTabList.addAll(tabslist);
		nTabCount = tabslist.size();
		if (nTabCount > 0) {
			vCursor.setVisibility(GONE);
			layoutFilterBtn.setVisibility(VISIBLE);
		}
		
		// Stretches the tab row to its parent so the weighted tabs below can share its width.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutTabs.setLayoutParams(layoutParams);
		
		refreshTabsFill();
		
	}

	public void setTabListener(TabOnclickListener l) {
		mListener = l;
	}

	private void refreshTabs() {

		int i = 0;
		for (String desp : mTabList) {
			TextView tvTab = (TextView) LayoutInflater.from(mContext).inflate(
					R.layout.item_voole_tab, layoutTabs, false);
			tvTab.setText(desp);
			// The tag is the tab's index in mTabList, read back by the shared click code.
			tvTab.setTag(i);
			tvTab.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Integer index = (Integer) v.getTag();
					if (index == null) {
						index = 0;
					}
					// The tab is selected before the listener is told, so the listener already
					// sees the new selection.
					setCurTab(index);
					clickTab(index);
				}
			});
			layoutTabs.addView(tvTab);

			i++;
		}
		
		setCurTab(0);
	}
	
	private void refreshTabsFill() {

		int i = 0;
		for (String desp : mTabList) {
			TextView tvTab = (TextView) LayoutInflater.from(mContext).inflate(
					R.layout.item_voole_tab, layoutTabs, false);
			tvTab.setText(desp);
			tvTab.setTag(i);
			LinearLayout.LayoutParams wrapParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			// Wrap width plus weight 1: each tab gets its text width and an equal share of the
			// space left over.
			wrapParams.weight = 1;
			tvTab.setLayoutParams(wrapParams);

			tvTab.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Integer index = (Integer) v.getTag();
					if (index == null) {
						index = 0;
					}
					setCurTab(index);
					clickTab(index);
				}
			});
			layoutTabs.addView(tvTab);

			i++;
		}
		
		setCurTab(0);
	}

	final void clickTab(int index) {
		if (mListener != null) {
			mListener.clickTab(index);
		}
	}

	private void unselectedAllTabs() {
		for (int i = 0; i < nTabCount; i++) {
			View child = layoutTabs.getChildAt(i);
			// Stops at the first missing child, since nTabCount can differ from the number of
			// views actually added.
			if (child == null) {
				break;
			}
			child.setSelected(false);// 取消所有的选中

			((TextView) layoutTabs.getChildAt(i)).setCompoundDrawables(null, null, null, null);
		}
	}

	public int getTabWidth() {
		if (nTabCount == 0) {
			return 0;
		} else {
			// Integer division; for example, a 1000 px row with 3 tabs gives 333. The call also
			// refreshes the cached mTabWidth.
			mTabWidth = mAllTabWidth / nTabCount;
			return mTabWidth;
		} 
	}

	public void moveCursorX(int dstPositionX) {
		// translationX exists from API 11. Older versions shift the cursor by its left margin, and
		// the cast needs the cursor to have RelativeLayout params.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			vCursor.setTranslationX(dstPositionX);
		} else {
            LayoutParams paramsCursor = (LayoutParams) vCursor.getLayoutParams();
            paramsCursor.leftMargin = dstPositionX;
            vCursor.setLayoutParams(paramsCursor);
		}

		// 滚动的那部分
		int[] curCoord = new int[2];  
		vCursor.getLocationOnScreen(curCoord);  
		// Scrolls so the cursor plus one more tab width stays visible. With mTabWidth 200 and
		// mScrollWidth 720, a cursor at x 640 ends at 840, so the strip scrolls right by 840 - 720
		// + 200 = 320. A cursor at x -50 scrolls left by 250.
		if (curCoord[0] < 0) {
			hsvTabs.smoothScrollBy(curCoord[0] - mTabWidth, 0);
		}else if (curCoord[0] + mTabWidth > mScrollWidth) {
			hsvTabs.smoothScrollBy(curCoord[0] + mTabWidth - mScrollWidth + mTabWidth, 0);
		}
	}

	public void setCurTab(int index) {
		// An index past the end clamps to the last tab. With no tabs this gives -1, for which
		// getChildAt returns null, so nothing changes.
		if (index >= nTabCount) {
			index = nTabCount - 1;
		}

		View tabSel = layoutTabs.getChildAt(index);
		if (tabSel != null) {
			unselectedAllTabs();
			tabSel.setSelected(true);

			Drawable drawable = mContext.getResources().getDrawable(R.drawable.edit_icon);
			// setCompoundDrawables uses the drawable's own bounds, so they are set first: 48 dp
			// wide and 1 dp tall, drawn under the text.
			drawable.setBounds(0, 0, DimensUtils.dp2Px(mContext, 48), DimensUtils.dp2Px(mContext, 1));
			((TextView) tabSel).setCompoundDrawables(null, null, null, drawable);
			// Assumes equal-width tabs: the offset is the selected tab's width times its index.
			moveCursorX(tabSel.getWidth() * index);
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		setMeasuredDimension(widthSize, heightSize);

		// getWidth returns sizes from the previous layout pass, so these cached values lag by one
		// pass and are 0 before the first layout.
		mAllTabWidth = layoutTabs.getWidth();// TODO这个在不是fill_parent情况下就不对
		nTabCount = layoutTabs.getChildCount();
		if (nTabCount != 0) {
			mTabWidth = mAllTabWidth / nTabCount;
		}
		mScrollWidth = hsvTabs.getWidth();
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Keeps the count in step with the children actually laid out.
		nTabCount = layoutTabs.getChildCount();
	}

	public interface TabOnclickListener {
		public void clickTab(int index);
		public void clickFilterBtn();
		public void clickFilterOkBtn();
	}

	@Override
	public void onClick(View v) {
		// Only the filter button uses this listener; each tab has its own click listener.
		switch (v.getId()) {

		case R.id.layoutFilterBtn:
			clickFilterBtn();
			break;
		}
	}
	
	private void clickFilterBtn() {
		if (mListener != null) {
			mListener.clickFilterBtn();
		}
	}
	
	private void clickFilterOkBtn() {
		if (mListener != null) {
			mListener.clickFilterOkBtn();
		}
	}
}
