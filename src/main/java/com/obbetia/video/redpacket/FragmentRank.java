/*
 * Builds the rank tab: a tab bar with two titles above a pager that holds one rank-wall fragment
 * per title. Each page is made by newInstance with its position as the list's classifyId. The tab
 * bar and the pager each get a listener that holds this fragment, so either one can reach the
 * other through its fields. The first tab is marked current only after both are set up.
 */
package com.obbetia.video.redpacket;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obbetia.video.views.VideoTabsBar;
import com.zcl.zredkey.R;

import java.util.Arrays;
import java.util.List;

/**
 * The rank tab of the red-packet hall: today's list and the all-time list of red-packet grabbers.
 */
public class FragmentRank extends Fragment {
    /**
     * The order fixes the position. Index 0 is passed to its page as classifyId 0 and index 1 as
     * 1, and the list's size is the pager's page count.
     */
    static final List<String> TITLES = Arrays.asList("今日排行", "总排行");

    VideoTabsBar tabBar;
    ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_red_packet_rank, container, false);
        tabBar = (VideoTabsBar) root.findViewById(R.id.rank_tabs);
        tabBar.setTabListener(new RankTabsListener(this));
        tabBar.setTabs(TITLES);
        tabBar.filterButton.setVisibility(View.GONE);
        viewPager = (ViewPager) root.findViewById(R.id.rank_pager);
        // The child fragment manager makes the rank-wall pages belong to this fragment rather than
        // to the activity, so they live and go with it.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return RedPacketRankWallFragment.newInstance(position);
            }

            @Override
            public int getCount() {
                return TITLES.size();
            }
        });
        viewPager.addOnPageChangeListener(new RankPageChangeListener(this));
        tabBar.setCurTab(0);
        return root;
    }
}
