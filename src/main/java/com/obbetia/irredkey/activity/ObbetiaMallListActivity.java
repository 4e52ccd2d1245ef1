/*
 * Shows a paged mall list whose tabs come from a string-array resource of "ID;name" entries.
 * onCreate parses those entries into parallel tab IDs, tab names and one new fragment per entry.
 * It then builds the pager over the fragment list and the tab bar over the names, in that order,
 * since both read what parsing filled. Each time the window regains focus, the first fragment is
 * told to load the first tab's data. Stopping the activity ends the stay statistic.
 */
package com.obbetia.irredkey.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.activity.fragment.ObbetiaMallFragment;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.statistics.StatID;
import com.obbetia.skyclientcenter.base.widget.SkyTabsBar;
import com.obbetia.utils.StatOnlineUtil;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 智慧商城 列表页面
 */
public class ObbetiaMallListActivity extends BaseActionBarActivity {
    private Context context;

    /**
     * Parallel to tabNames and fragments: index i of each array or list describes the same tab.
     */
    int[] tabIds; // 标签 ID
    private String[] tabTitles; // 标签配置，格式为 "ID;名称"

    /** 活动的分页*/
    ViewPager pager; // 分页
    SectionsPagerAdapter pagerAdapter; // 分页适配器
    
    SkyTabsBar tabsBar; // tab 选项卡栏
    private List<String> tabNames = new ArrayList<String>(); // 标签名称
    /**
     * One fragment per parsed tab; the adapter keeps a reference to this same list object, so it
     * is filled by parseTabs before setupPager builds the adapter.
     */
    List<ObbetiaMallFragment> fragments = new ArrayList<ObbetiaMallFragment>();
    /**
     * Created in onCreate; onStop reports WisdomMallStayCost through it each time the activity
     * stops.
     */
    private StatOnlineUtil statOnlineUtil;
    
    /**
     * Built at field initialization with this activity, before onCreate runs; it is attached to
     * the pager in setupPager.
     */
    private ViewPager.OnPageChangeListener pageChangeListener =  new MallPageChangeListener(this);
    private SkyTabsBar.TabOnclickListener tabClickListener = new MallTabClickListener(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.applyScreenOrientation(this);
        setContentView(R.layout.activity_skytabsbar_list);
        
        setTitle(R.string.skyworthmall_title);
        context = this;
        statOnlineUtil = new StatOnlineUtil();

        tabTitles = context.getResources().getStringArray(R.array.obbetia_mall_tab);

        parseTabs();
        setupPager();
        setupTabsBar();
    }

    @Override
    protected void onStart() {
        super.onStart();
       
    }

    @Override
    protected void onStop() {
    	super.onStop();
        // Ends the stay statistic every time the activity leaves the screen, not only when it
        // finishes.
        statOnlineUtil.onStop(StatID.WisdomMallStayCost);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
        	// Runs on every focus gain, not just the first, so returning from another screen or a
        	// dialog reloads the first tab; it expects at least one tab to have been parsed.
        	pagerAdapter.getFragment(0).loadData(tabIds[0], 0);
        }
    }

    /** 设置分页 */
    private void setupPager() {
        pager = (ViewPager) findViewById(R.id.vpMainPager);
        pager.setOnPageChangeListener(pageChangeListener);
        pagerAdapter = new SectionsPagerAdapter(this, fragments);
        pager.setAdapter(pagerAdapter);
       
    }

    /** 解析标签 */
    private void parseTabs() {
        if (tabTitles == null) { // 没有配置标签
            // An empty array keeps tabIds non-null; with no entries, no names or fragments are
            // added either.
            tabIds = new int[]{};
        } else {
            tabIds = new int[tabTitles.length];
            for (int i = 0; i < tabTitles.length; i++) {
                String tabResponseEntity = tabTitles[i];
                // Each entry must be an integer, a semicolon, then a label: "3;Phones" gives ID 3
                // and label "Phones"; a non-integer ID throws NumberFormatException and an entry
                // without a semicolon throws ArrayIndexOutOfBoundsException.
                tabIds[i] = Integer.parseInt(tabResponseEntity.split(";")[0]);
                String tabId = tabResponseEntity.split(";")[1];
                // The part after the semicolon is the label that initTabs later displays for this
                // tab.
                tabNames.add(i, tabId);
                fragments.add(i, new ObbetiaMallFragment());
            }
        }
    }

    /** 设置标签栏 */
    private void setupTabsBar() {
        tabsBar = (SkyTabsBar) findViewById(R.id.skyTabsBar);
        tabsBar.setTabListener(tabClickListener);
        tabsBar.initTabs(tabNames);
        // The tab bar's filter button is not used on this page.
        tabsBar.layoutFilterBtn.setVisibility(View.GONE);
    }

    /** 分页适配器 */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        private List<ObbetiaMallFragment> fragments;

        /**
         * The context must be a FragmentActivity, because its support fragment manager is obtained
         * through a cast.
         */
        public SectionsPagerAdapter(Context context, List<ObbetiaMallFragment> fragments) {
            super(((FragmentActivity) context).getSupportFragmentManager());

            this.fragments = fragments;
        }

        public ObbetiaMallFragment getFragment(int position) {
            return fragments.get(position);
        }

        /** 获得页卡项个数 */
        @Override
        public int getCount() {
            return fragments.size();
        }

        /** 获得页卡项 */
        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt fragment for this tab rather than creating one here.
            return getFragment(position);
        }
    }
}
