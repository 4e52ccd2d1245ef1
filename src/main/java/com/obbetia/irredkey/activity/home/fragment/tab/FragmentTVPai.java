/*
 * TV page with two sub-pages, VOD at index 0 and TV station at index 1, in a ViewPager over fixed
 * child instances, plus a search icon and a round avatar that have their own click listener
 * classes built with this fragment. selectTab restyles the two titles and records currentTab. The
 * outer visibility hint is stored in visible and forwarded to the station child only while it is
 * the current sub-page. Each true hint, and each view creation, reloads the avatar from the
 * current user's info.
 */
package com.obbetia.irredkey.activity.home.fragment.tab;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obbetia.irredkey.bean.UserInfo;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.irredkey.views.RoundImageView;
import com.obbetia.utils.UILUtils;
import com.obbetia.video.tvpai.FragmentTVStation;
import com.obbetia.video.tvpai.FragmentVOD;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

public class FragmentTVPai extends Fragment {
    ViewPager pager;

    private View rootView;

    private List<Fragment> fragments = new ArrayList<Fragment>();
    private TVPaiPagerAdapter adapter;
    private FragmentVOD vodFragment;
    private FragmentTVStation stationFragment;
    private TextView vodTab;
    private TextView stationTab;
    private RoundImageView avatar; // 圆形头像
    private ImageView searchIcon; // 搜索
    private boolean visible;
    private int currentTab = 0; // 0点播 1电视台

    private static final String tag = FragmentTVPai.class.getSimpleName();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tv_pai, container, false);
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
        Log.d(tag, "setUserVisibleHint: " + isVisibleToUser);
        // Reloading on each true hint shows the current user's avatar every time the tab becomes
        // visible.
        if(isVisibleToUser){
            loadAvatar();
        }
        // Stored for initViews, which applies it when the view is created after this hint.
        visible = isVisibleToUser;
        if(stationFragment != null){
            // The station child is page 1, so it gets true only when the outer hint is true and
            // currentTab is 1; initialized follows the outer hint alone.
            stationFragment.setUserVisibleHint(isVisibleToUser && currentTab == 1);
            stationFragment.initialized = isVisibleToUser;
        }
    }

    //--------------顶部页CLASS切换显示部分---------------------------------

    private View.OnClickListener tabClickListener = new TvPaiTabClickListener(this);

    private ViewPager.OnPageChangeListener pageChangeListener = new TvPaiPageListener(this);

    private void initViews(){
        searchIcon = (ImageView) rootView.findViewById(R.id.iv_search);
        searchIcon.setOnClickListener(new OpenSearchClickListener(this));

        avatar = (RoundImageView) rootView.findViewById(R.id.iv_my_center);
        avatar.setOnClickListener(new OpenMovieCenterClickListener(this));

        stationTab = (TextView) rootView.findViewById(R.id.tv_pai_tab_tv_station);
        stationTab.setOnClickListener(tabClickListener);

        vodTab = (TextView) rootView.findViewById(R.id.tv_pai_tab_vod);
        vodTab.setOnClickListener(tabClickListener);

        pager = (ViewPager) rootView.findViewById(R.id.tv_pai_pager);


        // The list outlives view recreation, so the same two child instances are reused and only
        // the first onCreateView creates them.
        if (fragments.isEmpty()) {
            vodFragment = new FragmentVOD();
            stationFragment = new FragmentTVStation();

            fragments.add(vodFragment);
            fragments.add(stationFragment);
        }

        // The adapter is built on getChildFragmentManager, so the pages are children of this
        // fragment.
        adapter = new TVPaiPagerAdapter(getActivity(), fragments);

        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(pageChangeListener);

        // currentTab becomes 0 here, so the next line always passes false to the station child:
        // visible && 0 == 1.
        selectTab(0);

        stationFragment.setUserVisibleHint(visible && currentTab == 1);
        // initialized still mirrors the outer visibility even though the hint above is false.
        stationFragment.initialized = visible;

        // 加载圆形图标
        loadAvatar();
    }

    private void loadAvatar(){
        // avatar is null until initViews runs, and setUserVisibleHint can come first.
        if(avatar != null){
            UserInfo user = UserInfoCenter.getInstance().getUserInfo();
            // The avatar URL is used only when a user exists and the URL is non-empty; otherwise
            // the default drawable replaces any earlier image.
            if(user != null && !TextUtils.isEmpty(user.getAvatar())){
                ImageLoader.getInstance().displayImage(user.getAvatar(), avatar, UILUtils.getMemDiscOptionForUser());
            }
            else{
                avatar.setImageResource(R.drawable.video_default_avatar);
            }
        }
    }

    /**
     * Only 0 and 1 restyle the titles; the selected one gets the main color at 18dip, the other
     * text_black_333333 at 16dip.
     */
    final void selectTab(int index){
        currentTab = index;
        if(index == 0){
            vodTab.setTextColor(getResources().getColor(R.color.main));
            vodTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            stationTab.setTextColor(getResources().getColor(R.color.text_black_333333));
            stationTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        }
        else if(index == 1){
            stationTab.setTextColor(getResources().getColor(R.color.main));
            stationTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            vodTab.setTextColor(getResources().getColor(R.color.text_black_333333));
            vodTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        }
    }

    // ---------ADAPTER部分-----------------------------------------------------------------
    private class TVPaiPagerAdapter extends FragmentPagerAdapter {

        /**
         * The same list object as the outer field, so position 0 is VOD and 1 is station.
         */
        private List<Fragment> fragments;

        public TVPaiPagerAdapter(Context context, List<Fragment> fragments) {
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
