/*
 * Hosts two collection tabs, short and long videos, each a fragment in a ViewPager paired with a
 * VideoTabsBar. initTabs fills the titles and fragments lists in matching order, so tab index i
 * and pager page i refer to the same fragment. The tab and page listener objects receive this
 * activity when the fields are initialised.
 */
package com.obbetia.video.myvideo;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.video.myvideo.fragment.CollectLongFragment;
import com.obbetia.video.myvideo.fragment.CollectShortFragment;
import com.obbetia.video.views.VideoTabsBar;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

public class MyCollectActivity extends BaseActionBarActivity {

    ViewPager viewPager;
    private SectionsPagerAdapter pagerAdapter;
    VideoTabsBar tabsBar;
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Both listeners are built with this activity during field initialisation, before any view
     * exists.
     */
    private VideoTabsBar.TabListener tabListener = new MyCollectTabChangeListener(this);
    private ViewPager.OnPageChangeListener pageListener = new MyCollectPageChangeListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);
        initViews();
    }

    private void initViews() {
        tabsBar = (VideoTabsBar) findViewById(R.id.tabbar_collect);
        viewPager = (ViewPager) findViewById(R.id.vp_collect);

        setWhiteActionBar();
        setTitle("我的收藏");
        initTabs();
    }

    private void initTabs() {

        // Titles and fragments are added in pairs, so index 0 is the short list and index 1 is the
        // long list.
        titles.add("短视频");
        CollectShortFragment shortFragment = new CollectShortFragment();
        fragments.add(shortFragment);
        titles.add("长视频");
        CollectLongFragment longFragment = new CollectLongFragment();
        fragments.add(longFragment);

        tabsBar.setTabListener(tabListener);
        tabsBar.setTabs(titles);
        // The filter button is hidden. Both widgets then start on index 0, and the pager jumps
        // there without a smooth scroll.
        tabsBar.filterButton.setVisibility(View.GONE);
        tabsBar.setCurTab(0);

        // A limit of 4 is larger than the two pages, so both fragments are kept once they are
        // created.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setOnPageChangeListener(pageListener);
        pagerAdapter = new SectionsPagerAdapter(this, fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0, false);
    }

    /**
     * Pages come straight from the fragments list passed in. The context must be a
     * FragmentActivity for the cast in the constructor to succeed.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        public SectionsPagerAdapter(Context context, List<Fragment> fragments) {
            super(((FragmentActivity) context).getSupportFragmentManager());
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
