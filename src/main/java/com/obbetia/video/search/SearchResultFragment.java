package com.obbetia.video.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obbetia.skyclientcenter.base.widget.SkyTabsBar;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The results of a keyword in three tabs: short videos, TV-pai (long videos) and users. A page
 * searches when it is first shown for a keyword.
 */
public class SearchResultFragment extends Fragment {
    String keyword;
    SkyTabsBar tabBar;
    ViewPager viewPager;
    ResultPagerAdapter pagerAdapter;
    /** The tab the results open on: 0 videos, 1 another tab. */
    int pendingTab = 0;
    final List<ResultPage> pages = new ArrayList<>();

    /** One result page: it searches for a keyword. */
    interface ResultPage {
        void search(String keyword);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_search_result, container, false);
        tabBar = (SkyTabsBar) root.findViewById(R.id.search_result_tabs);
        tabBar.initTabs(Arrays.asList("视频", "电视派", "用户"));
        tabBar.setTabListener(new SearchTabClickListener(this));
        viewPager = (ViewPager) root.findViewById(R.id.search_result_pager);
        pages.clear();
        pages.add(new VideoResultFragment());
        pages.add(new TVPaiResultFragment());
        pages.add(new UserResultFragment());
        pagerAdapter = new ResultPagerAdapter();
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new SearchTabPageListener(this));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tabBar.setCurTab(pendingTab);
        pagerAdapter.selectPage(pendingTab);
    }

    /** A new keyword: every page searches again when it is shown. */
    final void search(String keyword) {
        this.keyword = keyword;
        pagerAdapter.searched.clear();
        pagerAdapter.selectPage(viewPager.getCurrentItem());
    }

    class ResultPagerAdapter extends FragmentPagerAdapter {
        final List<Integer> searched = new ArrayList<>();

        ResultPagerAdapter() {
            super(getChildFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            return (Fragment) pages.get(position);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        /** The page at position is shown: it searches the keyword unless it already did. */
        void selectPage(int position) {
            if (keyword != null && !searched.contains(position)) {
                searched.add(position);
                pages.get(position).search(keyword);
            }
        }
    }
}
