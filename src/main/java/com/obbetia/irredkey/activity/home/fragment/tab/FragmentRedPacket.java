/*
 * Red-packet page with two sub-pages, hall at index 0 and rank at index 1, shown in a ViewPager
 * whose adapter returns fixed child fragment instances. Two title TextViews match the sub-pages:
 * selectTab restyles them and records currentTab, and it is package-private while the click and
 * page listeners are separate classes built with this fragment. The visibility hint from the outer
 * pager is stored in userVisible and forwarded to the hall child only while it is the current
 * sub-page, both when the hint arrives and after the views are built.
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

import com.obbetia.video.redpacket.FragmentHall;
import com.obbetia.video.redpacket.FragmentRank;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

public class FragmentRedPacket extends Fragment {
    ViewPager viewPager;

    private View rootView;

    private List<Fragment> fragments = new ArrayList<Fragment>();
    private RedPacketPagerAdapter adapter;

    private FragmentHall hallFragment; // 红包大厅
    private FragmentRank rankFragment; // 排行

    private TextView hallTab;
    private TextView rankTab;

    private boolean userVisible;
    private int currentTab = 0; // 0大厅 1排行

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_red_packet, container, false);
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
        Log.d("FragmentRedPacket", "setUserVisibleHint: " + isVisibleToUser);
        // Kept so initViews can apply a hint delivered before the view exists.
        userVisible = isVisibleToUser;
        // The children are created in initViews, so a hint that arrives earlier is only stored.
        if(hallFragment != null){
            // Example: an outer hint of true while currentTab is 1 gives the hall child false, yet
            // dataReady still becomes true.
            hallFragment.setUserVisibleHint(isVisibleToUser && currentTab == 0);
            hallFragment.dataReady = isVisibleToUser;
        }
    }
    //--------------顶部页CLASS切换显示部分---------------------------------

    private View.OnClickListener tabClickListener = new RedPacketTabClickListener(this);

    private ViewPager.OnPageChangeListener pageChangeListener = new RedPacketPageListener(this);

    private void initViews(){
        hallTab = (TextView) rootView.findViewById(R.id.red_packet_tab_hall);
        hallTab.setOnClickListener(tabClickListener);

        rankTab = (TextView) rootView.findViewById(R.id.red_packet_tab_rank);
        rankTab.setOnClickListener(tabClickListener);

        viewPager = (ViewPager) rootView.findViewById(R.id.red_packet_pager);


        // The list outlives view recreation, so the same two child instances are reused and only
        // the first onCreateView creates them.
        if (fragments.isEmpty()) {
            hallFragment = new FragmentHall();
            rankFragment = new FragmentRank();

            fragments.add(hallFragment);
            fragments.add(rankFragment);
        }

        // The adapter is built on getChildFragmentManager, so the pages are children of this
        // fragment.
        adapter = new RedPacketPagerAdapter(getActivity(), fragments);

        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(pageChangeListener);

        // Resets currentTab to 0 on every view creation, so the line below always passes
        // userVisible itself to the hall child.
        selectTab(0);

        hallFragment.setUserVisibleHint(userVisible && currentTab == 0);
        hallFragment.dataReady = userVisible;
    }

    /**
     * Only 0 and 1 restyle the titles; any other index just sets currentTab.
     */
    final void selectTab(int index){
        currentTab = index;
        // 选中的用主题色，并改变字体大小；另外一个用黑色
        if(index == 0){
            hallTab.setTextColor(getResources().getColor(R.color.main));
            hallTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            rankTab.setTextColor(getResources().getColor(R.color.text_black_333333));
            rankTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        }
        else if(index == 1){
            rankTab.setTextColor(getResources().getColor(R.color.main));
            rankTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            hallTab.setTextColor(getResources().getColor(R.color.text_black_333333));
            hallTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        }
    }

    // ---------ADAPTER部分-----------------------------------------------------------------
    private class RedPacketPagerAdapter extends FragmentPagerAdapter {

        /**
         * The same list object as the outer field, so position 0 is hall and 1 is rank.
         */
        private List<Fragment> fragments;

        public RedPacketPagerAdapter(Context context, List<Fragment> fragments) {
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
