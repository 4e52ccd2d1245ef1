/*
 * Video home page whose category tabs come from a class list. onActivityCreated calls
 * loadClassify, which first builds pages from the JSON cached in SharedPreferences if it parses,
 * then always posts a request whose VideoClassifyCallback is given this fragment and the cached
 * string. setupPages turns classListResp into one VideoWallFragment per category, headed by a
 * fixed recommendation page with id 0, and binds a MagicIndicator title bar to the ViewPager. The
 * search icon, the avatar and the retry action of the loading tips view use listener classes built
 * with this fragment.
 */
package com.obbetia.irredkey.activity.home.fragment.tab;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.bean.UserInfo;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.irredkey.views.RoundImageView;
import com.obbetia.utils.UILUtils;
import com.obbetia.video.api.ApiClient;
import com.obbetia.video.api.json.JsonResponseParser;
import com.obbetia.video.api.util.ParamsBuilder;
import com.obbetia.video.data.VideoClassListResp;
import com.obbetia.video.homepage.VideoWallFragment;
import com.obbetia.video.localdata.SharedPreferencesUtil;
import com.obbetia.video.views.VideoTabsBar;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import okhttp3.MediaType;
import okhttp3.FormBody;

public class FragmentVideo extends Fragment {

    public static final MediaType FORM_MEDIA_TYPE
            = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");

    private View rootView;

    private ImageView searchIcon; // 搜索
    private RoundImageView avatar; // 圆形头像



    /**
     * Package-private, like classListResp, loadTipsView and the two lists, so classes in this
     * package, such as the listeners built with this fragment, can reach them.
     */
    ViewPager viewPager;
    private SectionsPagerAdapter adapter;

    VideoClassListResp classListResp;

    private MagicIndicator indicator; // CLASS指示器
    private int currentPage; // 记录当前选中页的坐标位置


    /**
     * Index i of wallFragments matches index i of classNames; setupPages rebuilds both together.
     */
    List<VideoWallFragment> wallFragments = new ArrayList<VideoWallFragment>();
    List<String> classNames = new ArrayList<String>();

    FormBody.Builder requestBody = new FormBody.Builder();

    // 顶部页CLASS标题切换
    private VideoTabsBar.TabListener tabSelectedListener = new VideoCategorySelectListener(this);

    private ViewPager.OnPageChangeListener pageChangeListener = new VideoPageListener(this);


    // 网络等待图标
    LoadTipsView loadTipsView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only finds views; loading waits for onActivityCreated, so the pager and tips view
        // already exist when cached pages are built.
        rootView = inflater.inflate(R.layout.fragment_movie, container, false);
        initViews();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadClassify();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloading on each true hint shows the current user's avatar every time the page becomes
        // visible.
        if(isVisibleToUser){
            loadAvatar();
        }
    }

    /**
     * 初始化搜索框、用户头像、CLASS的指示器和下拉页
     * */
    private void initViews(){

        searchIcon = (ImageView) rootView.findViewById(R.id.iv_search);
        avatar = (RoundImageView) rootView.findViewById(R.id.iv_my_center);

        indicator = (MagicIndicator) rootView.findViewById(R.id.magic_indicator);
        viewPager = (ViewPager) rootView.findViewById(R.id.movie_pager);
        loadTipsView = (LoadTipsView) rootView.findViewById(R.id.fragment_video_load_tips_view);
        bindClickListeners();
        // Sets the avatar now, because a hint delivered before the view existed found avatar null
        // and skipped it.
        loadAvatar();
    }

    /**
     * 绑定事件监听器
     */
    private void bindClickListeners(){
        searchIcon.setOnClickListener(new VideoSearchClickListener(this));

        avatar.setOnClickListener(new VideoMovieCenterClickListener(this));

        loadTipsView.setLoadTipsOnClickListener(new VideoRetryClickListener(this));
    }

    private void loadAvatar(){
        if(avatar != null){
            UserInfo user = UserInfoCenter.getInstance().getUserInfo();
            if(user != null && !TextUtils.isEmpty(user.getAvatar())){
                ImageLoader.getInstance().displayImage(user.getAvatar(), avatar, UILUtils.getMemDiscOptionForUser());
            }
            else{
                avatar.setImageResource(R.drawable.video_default_avatar);
            }
        }
    }

    /**
     * Set true once cached pages have been built; nothing in this class resets it.
     */
    boolean loaded = false;
    final void loadClassify(){
        // 加载本地缓存的CLASS列表
        String jsonStr = readCachedClassify();
        // A missing or empty cache skips straight to the network request and leaves the loading
        // tips view as it is.
        if(!TextUtils.isEmpty(jsonStr)){
            classListResp = JsonResponseParser.fromJson(jsonStr, VideoClassListResp.class);
            // A parse that yields null, or a response with no data list, is handled like an empty
            // cache.
            if(classListResp != null && classListResp.data != null){
                cacheClassify(jsonStr); // 更新本地缓存
                setupPages(); // 设置CLASS标题栏和分页
                // Hidden only when cached data produced pages.
                loadTipsView.setVisibility(View.GONE);
                loaded = true;
            }
        }


        String url = new ParamsBuilder("https://videoapi.example/video/getVideoClassify.jss").buildUrl();
        Log.d("FragmentVideo", "url: " + url);
        // Sent whether or not the cache was used; the callback gets both the fragment and the
        // cached string.
        ApiClient.postFormNoParams(url, new VideoClassifyCallback(this, jsonStr));
    }


    final void setupPages(){
        // 将CLASS标题放入数组
        // 约定：推荐分类CLASS ID为0

        classNames.clear();
        // Cleared first, so each call rebuilds the pages from classListResp alone instead of
        // appending to the previous ones.
        wallFragments.clear();

        // Page 0 is always the recommendation page with classify id 0. Example: a response with 3
        // categories gives 4 pages, with the categories at positions 1 to 3 in response order.
        classNames.add("推荐");
        VideoWallFragment homeWall = new VideoWallFragment();
        homeWall.setClassifyId(0);
        wallFragments.add(homeWall);

        // Requires classListResp.data to be non-null, as loadClassify checks before calling.
        for(int i = 0; i < classListResp.data.size(); i++){
            classNames.add(classListResp.data.get(i).classifyName);
            VideoWallFragment videoWallFragment = new VideoWallFragment();
            videoWallFragment.setClassifyId(classListResp.data.get(i).classifyId);
            wallFragments.add(videoWallFragment);
        }

        // Keeps up to two pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // A new adapter on each call, so pages from the previous list are replaced.
        adapter = new SectionsPagerAdapter(getContext(), wallFragments);
        viewPager.setAdapter(adapter);

        // Passing false jumps to the page without the scroll animation.
        viewPager.setCurrentItem(currentPage, false);

        indicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // Titles come from VideoTitleAdapter, built with this fragment.
        commonNavigator.setAdapter(new VideoTitleAdapter(this));
        indicator.setNavigator(commonNavigator);
        // Ties the indicator to the pager's scroll and page events, so the title bar follows
        // swipes.
        ViewPagerHelper.bind(indicator, viewPager);

        loadAvatar();
    }


    final void cacheClassify(String jsonStr){
        // Stored under the key classify_response, the same key readCachedClassify reads.
        SharedPreferencesUtil.putString(MyApplication.getAppContext(), "classify_response", jsonStr);
    }

    /**
     * 返回本地缓存的CLASS列表结果（JSON字符串）
     * */
    final String readCachedClassify(){
        return SharedPreferencesUtil.getString(MyApplication.getAppContext(), "classify_response");
    }

    // ---------ADAPTER部分-----------------------------------------------------------------

    public class SectionsPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * The list object passed in, so it sees the contents setupPages put in place.
         */
        private List<VideoWallFragment> wallFragments;

        @Override
        public Fragment getItem(int position) {
            return getFragment(position);
        }

        public SectionsPagerAdapter(Context context, List<VideoWallFragment> fragments) {
            super(getChildFragmentManager());
            this.wallFragments = fragments;
        }

        public VideoWallFragment getFragment(int position){
            return wallFragments.get(position);
        }


        @Override
        public int getCount() {
            return wallFragments.size();
        }

        /**
         * POSITION_NONE makes the pager drop and re-request every page on notifyDataSetChanged,
         * instead of keeping pages it already holds.
         */
        @Override public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }
    }
}
