/*
 * Loads the station groups once the activity is created and turns them into a tab bar plus a
 * ViewPager, with one TvStationWallFragment per group's classifyId. The response is kept in
 * classifyResp, which the pager adapter reads whenever it needs a count or a page, so tab i and
 * page i describe the same group. The tips view covers the page until a response arrives, and a
 * tap on it after a failure sends the request again.
 */
package com.obbetia.video.tvpai;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.video.api.ApiClient;
import com.obbetia.video.api.json.JsonResponseParser;
import com.obbetia.video.api.util.ParamsBuilder;
import com.obbetia.video.data.VideoClassListResp;
import com.obbetia.video.views.VideoTabsBar;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * The TV-station page of the TV-pai tab: one tab per group of stations (from the server), each
 * a TvStationWallFragment with the stations, the dates and the schedule.
 */
public class FragmentTVStation extends Fragment {
    static final String CLASSIFY_URL = "https://videoapi.example/tvstation/getStationClassify.jss";

    /** Set by the TV-pai tab while it is shown. */
    public boolean initialized;
    VideoTabsBar tabBar;
    ViewPager viewPager;
    LoadTipsView loadTipsView;
    /**
     * Stays null until a response parses; setupPages relies on it holding a non-empty data list.
     */
    VideoClassListResp classifyResp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_tv_station, container, false);
        tabBar = (VideoTabsBar) root.findViewById(R.id.tv_station_tabs);
        tabBar.setTabListener(new TvStationTabsListener(this));
        viewPager = (ViewPager) root.findViewById(R.id.tv_station_pager);
        viewPager.addOnPageChangeListener(new TvStationPageListener(this));
        loadTipsView = (LoadTipsView) root.findViewById(R.id.tv_station_load_tips_view);
        loadTipsView.setLoadTipsOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As the other TV-pai pages: a tap on the failed tip asks for the groups again.
                loadTipsView.setLoadTipsIV(LoadTipsView.STATUS_LOADING);
                loadData();
            }
        });
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the tab bar, pager and tips view already exist when the
        // response comes back.
        loadData();
    }

    /** Asks the server for the station groups; a failed request shows the failed tip. */
    final void loadData() {
        ApiClient.postFormNoParams(new ParamsBuilder(CLASSIFY_URL).buildUrl(), new com.f.a.a.b.c() {
            @Override
            public void a(Call call, Exception e, int id) {
                loadTipsView.showTips("网络有问题", LoadTipsView.STATUS_FAILED);
            }

            @Override
            public void a(String response, int id) {
                loadTipsView.setVisibility(View.GONE);
                // A response that arrives after the fragment has left its activity, or an empty
                // one, builds nothing.
                if (getActivity() == null || TextUtils.isEmpty(response)) {
                    return;
                }
                classifyResp = JsonResponseParser.fromJson(response, VideoClassListResp.class);
                // An empty group list is treated like no data, so no tabs or pages are created.
                if (classifyResp != null && classifyResp.data != null && !classifyResp.data.isEmpty()) {
                    setupPages();
                }
            }
        });
    }

    final void setupPages() {
        List<String> titles = new ArrayList<>();
        // Titles follow the order of data, the same order getItem uses below.
        for (int i = 0; i < classifyResp.data.size(); i++) {
            titles.add(classifyResp.data.get(i).classifyName);
        }
        tabBar.setTabs(titles);
        tabBar.filterButton.setVisibility(View.GONE);
        // The child fragment manager is used because the pages are nested inside this fragment;
        // the state adapter lets off-screen pages be destroyed and rebuilt from their classifyId.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return TvStationWallFragment.newInstance(classifyResp.data.get(position).classifyId);
            }

            @Override
            public int getCount() {
                return classifyResp.data.size();
            }
        });
        // The first group is selected once tabs and pages are in place.
        tabBar.setCurTab(0);
    }
}
