/*
 * Builds the category title bar and one VodWallFragment page per category_id. loadData first shows
 * the categories cached in SharedPreferences under CACHE_KEY, then asks the server, handing the
 * cached string to VodCategoryCallback together with this fragment. saveCache stores a raw
 * response for the next start, and updateViews rebuilds the pager and indicator from whatever
 * categoryResp holds at that moment.
 */
package com.obbetia.video.tvpai;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.video.api.ApiClient;
import com.obbetia.video.api.json.JsonResponseParser;
import com.obbetia.video.api.util.ParamsBuilder;
import com.obbetia.video.data.newvideo.NewVideoCategoryResp;
import com.obbetia.video.localdata.SharedPreferencesUtil;
import com.zcl.zredkey.R;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * The VOD page of the TV-pai tab: the on-demand categories from the server (cached, so the last
 * ones show at once) as a title bar over one page of programmes per category.
 */
public class FragmentVOD extends Fragment {
    static final String CATEGORY_URL = "https://videoapi.example/video/getVodCategory.jss";
    static final String CACHE_KEY = "vod_category_response";

    LoadTipsView loadTipsView;
    MagicIndicator indicator;
    ViewPager viewPager;
    NewVideoCategoryResp categoryResp;
    /**
     * Set by the first updateViews call and never cleared in this class.
     */
    boolean dataLoaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_vod, container, false);
        indicator = (MagicIndicator) root.findViewById(R.id.vod_indicator);
        viewPager = (ViewPager) root.findViewById(R.id.vod_pager);
        viewPager.addOnPageChangeListener(new VodPageListener(this));
        loadTipsView = (LoadTipsView) root.findViewById(R.id.vod_load_tips_view);
        loadTipsView.setLoadTipsOnClickListener(new VodRetryClickListener(this));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadData();
    }

    /** Shows the cached categories, then asks the server for the current ones. */
    final void loadData() {
        String cached = readCache();
        // With nothing cached, the tips view stays up until the server answers.
        if (!TextUtils.isEmpty(cached)) {
            categoryResp = JsonResponseParser.fromJson(cached, NewVideoCategoryResp.class);
            // A cached object whose data is an empty list still builds the views, with zero pages.
            if (categoryResp != null && categoryResp.data != null) {
                updateViews();
                loadTipsView.setVisibility(View.GONE);
            }
        }
        // The request is sent whether or not the cache was usable.
        ApiClient.postFormNoParams(new ParamsBuilder(CATEGORY_URL).buildUrl(), new VodCategoryCallback(this, cached));
    }

    /** One page per category, with its title in the bar. */
    final void updateViews() {
        dataLoaded = true;
        // The adapter reads categoryResp at call time, so getCount and getItem follow the latest
        // assignment to it.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return VodWallFragment.newInstance(categoryResp.data.get(position).category_id);
            }

            @Override
            public int getCount() {
                return categoryResp.data.size();
            }
        });
        indicator.setBackgroundColor(Color.WHITE);
        // A new navigator with its own adapter is built on each call and bound to the pager, so
        // the title bar and the pages share one page index.
        CommonNavigator navigator = new CommonNavigator(getActivity());
        navigator.setAdapter(new VodCategoryAdapter(this));
        indicator.setNavigator(navigator);
        ViewPagerHelper.bind(indicator, viewPager);
    }

    final String readCache() {
        return SharedPreferencesUtil.getString(MyApplication.getAppContext(), CACHE_KEY);
    }

    /**
     * Stores the response string unchanged; loadData parses it again on its next run.
     */
    final void saveCache(String response) {
        SharedPreferencesUtil.putString(MyApplication.getAppContext(), CACHE_KEY, response);
    }
}
