/*
 * Discovery page with two sub-pages, circum at index 0 and explore at index 1, shown in a
 * ViewPager whose adapter returns fixed child fragment instances. Two title TextViews match the
 * sub-pages: selectTab restyles them and records currentTab, and it is package-private while the
 * click and page-change listeners are separate classes built with this fragment. The visibility
 * hint from the outer pager is stored in userVisible and forwarded to the circum child only while
 * it is the current sub-page, both when the hint arrives and after the views are built.
 */
package com.obbetia.irredkey.activity.home.fragment.tab;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbetia.video.discovery.DiscoveryFragmentCircum;
import com.obbetia.video.discovery.DiscoveryFragmentExplore;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

public class FragmentDiscovery extends Fragment {
    ViewPager viewPager;

    private View rootView;

    private List<Fragment> fragments = new ArrayList<Fragment>();
    private DiscoveryPagerAdapter adapter;

    private DiscoveryFragmentCircum circumFragment; // 周边
    private DiscoveryFragmentExplore exploreFragment; // 探索
    private TextView circumTab;
    private TextView exploreTab;

    private boolean userVisible;
    private int currentTab = 0; // 0周边 1探索

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_discovery, container, false);
        initViews();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("FragmentDiscovery", "setUserVisibleHint: " + isVisibleToUser);
        // Kept so initViews can apply a hint delivered before the view exists.
        userVisible = isVisibleToUser;
        // The children are created in initViews, so a hint that arrives earlier is only stored.
        if(circumFragment != null){
            // Example: an outer hint of true while currentTab is 1 gives the circum child false,
            // yet loaded still becomes true.
            circumFragment.setUserVisibleHint(isVisibleToUser && currentTab == 0);
            circumFragment.loaded = isVisibleToUser;
        }
    }
    //--------------顶部页CLASS切换显示部分---------------------------------

    private View.OnClickListener tabClickListener = new DiscoveryTabClickListener(this);

    private ViewPager.OnPageChangeListener pageChangeListener = new DiscoveryPageChangeListener(this);

    private void initViews(){
        circumTab = (TextView) rootView.findViewById(R.id.discovery_tab_circum);
        circumTab.setOnClickListener(tabClickListener);

        exploreTab = (TextView) rootView.findViewById(R.id.discovery_tab_explore);
        exploreTab.setOnClickListener(tabClickListener);

        viewPager = (ViewPager) rootView.findViewById(R.id.discovery_pager);


        // The list outlives view recreation, so the same two child instances are reused and only
        // the first onCreateView creates them.
        if (fragments.isEmpty()) {
            circumFragment = new DiscoveryFragmentCircum();
            exploreFragment = new DiscoveryFragmentExplore();

            fragments.add(circumFragment);
            fragments.add(exploreFragment);
        }

        // The adapter is built on getChildFragmentManager, so the pages are children of this
        // fragment.
        adapter = new DiscoveryPagerAdapter(getActivity(), fragments);

        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(pageChangeListener);

        // Resets currentTab to 0 on every view creation, so the line below always passes
        // userVisible itself to the circum child.
        selectTab(0);

        circumFragment.setUserVisibleHint(userVisible && currentTab == 0);
        circumFragment.loaded = userVisible;
    }

    /**
     * Only 0 and 1 restyle the titles; any other index just sets currentTab. The selected title
     * gets the main color at 18dip, the other text_black_333333 at 16dip.
     */
    final void selectTab(int index){
        currentTab = index;
        if(index == 0){
            circumTab.setTextColor(getResources().getColor(R.color.main));
            circumTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            exploreTab.setTextColor(getResources().getColor(R.color.text_black_333333));
            exploreTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        }
        else if(index == 1){
            exploreTab.setTextColor(getResources().getColor(R.color.main));
            exploreTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            circumTab.setTextColor(getResources().getColor(R.color.text_black_333333));
            circumTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        }
    }
    // ---------ADAPTER部分-----------------------------------------------------------------
    private class DiscoveryPagerAdapter extends FragmentPagerAdapter {

        /**
         * The same list object as the outer field, so position 0 is circum and 1 is explore.
         */
        private List<Fragment> fragments;

        public DiscoveryPagerAdapter(Context context, List<Fragment> fragments) {
            super(getChildFragmentManager());
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance; FragmentPagerAdapter calls this only when the child
            // manager holds no fragment for the position yet.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

}
