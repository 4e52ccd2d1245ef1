/*
 * Drives a TV-guide screen for one station group: a paged station list, a horizontal date row and
 * a child ProgramListFragment. onActivityCreated shows the loading tip and asks for the first page
 * of stations. handleStationData, handleEmptyResponse and handleRequestError each read
 * isLoadingMore and isRefreshing to tell a first load from a pull refresh or a next-page load, and
 * each leaves both flags false. pageIndex, hasMore and the two flags are state shared with the
 * pull-refresh, scroll and retry listeners, which are built with this fragment.
 */
package com.obbetia.video.tvpai;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.liaoinstan.springview.widget.SpringView;
import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.utils.android.ToastUtils;
import com.obbetia.video.api.ApiClient;
import com.obbetia.video.api.util.ParamsBuilder;
import com.obbetia.video.data.tvstation.DateResp;
import com.obbetia.video.data.tvstation.StationResp;
import com.zcl.zredkey.R;

/**
 * One group of TV stations: the stations on the left (paged, from 0), the schedule dates on top
 * and the picked station's programmes of the picked date.
 */
public class TvStationWallFragment extends Fragment {
    static final String STATION_URL = "https://videoapi.example/tvstation/stationList.jss";
    static final String DATE_URL = "https://videoapi.example/tvstation/dateList.jss";

    /**
     * From the fragment arguments, 0 when there are none; sent with every station request.
     */
    int classifyId;
    /**
     * handleStationData resets this to 0 on a replace and adds 1 for each appended page; the retry
     * listener asks for this page again.
     */
    int pageIndex = 0;
    int pageSize = 20;
    /**
     * Known once the first page has come. Until then no next page is asked for: the scroll
     * listener fires as soon as it is set, on the empty list, and its request would race the
     * first load (whichever answer came first would be taken as the next page).
     */
    boolean hasMore;
    /**
     * These flags pick the branch in each of the three handlers, and every branch leaves them
     * false, so the next load starts from false flags.
     */
    boolean isRefreshing;
    boolean isLoadingMore;
    /**
     * The tvst_id of the highlighted station; after each replace it is the first station's id.
     */
    int selectedStationId;
    /** The date of the schedule shown (the selected date's date_str). */
    String stationTitle;

    ListView stationListView;
    StationAdapter stationAdapter;
    SpringView springView;
    LoadTipsView loadTipsView;
    DateAdapter dateAdapter;
    ProgramListFragment programFragment;
    StationResp stationResp;
    DateResp dateResp;

    static TvStationWallFragment newInstance(int classifyId) {
        TvStationWallFragment fragment = new TvStationWallFragment();
        Bundle args = new Bundle();
        args.putInt("classifyId", classifyId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        classifyId = getArguments() == null ? 0 : getArguments().getInt("classifyId");
        View root = inflater.inflate(R.layout.fragment_tv_station_wall, container, false);
        stationListView = (ListView) root.findViewById(R.id.tv_station_wall_list);
        stationAdapter = new StationAdapter(getActivity());
        stationListView.setAdapter(stationAdapter);
        stationListView.setOnItemClickListener(new StationItemClickListener(this));
        stationListView.setOnScrollListener(new LoadMoreScrollListener(this));
        springView = (SpringView) root.findViewById(R.id.tv_station_wall_spring);
        springView.setType(SpringView.Type.FOLLOW);
        springView.setHeader(new com.liaoinstan.springview.a.d(getContext()));
        springView.setFooter(new com.liaoinstan.springview.footer.DefaultFooter(getContext()));
        springView.setListener(new PullRefreshListener(this));
        loadTipsView = (LoadTipsView) root.findViewById(R.id.tv_station_wall_load_tips_view);
        loadTipsView.setLoadTipsOnClickListener(new StationRetryClickListener(this));
        RecyclerView dates = (RecyclerView) root.findViewById(R.id.tv_station_wall_dates);
        dates.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        dateAdapter = new DateAdapter();
        dateAdapter.setOnItemClickListener(new DateItemClickListener(this));
        dates.setAdapter(dateAdapter);
        // After a restore, the child FragmentManager already holds the ProgramListFragment in this
        // container; reusing it keeps a second one from being added on top.
        Fragment existing = getChildFragmentManager().findFragmentById(R.id.tv_station_wall_programs);
        if (existing instanceof ProgramListFragment) {
            programFragment = (ProgramListFragment) existing;
        } else {
            programFragment = new ProgramListFragment();
            getChildFragmentManager().beginTransaction().add(R.id.tv_station_wall_programs, programFragment).commit();
        }
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first request uses pageIndex 0 with both flags false, so its reply takes the replace
        // branch.
        loadTipsView.setLoadTipsIV(LoadTipsView.STATUS_LOADING);
        requestStations(classifyId, pageIndex, pageSize);
    }

    final void requestStations(int classifyId, int pageIndex, int pageSize) {
        ParamsBuilder params = new ParamsBuilder(STATION_URL);
        params.addParam("classifyId", classifyId);
        params.addParam("pageIndex", pageIndex);
        params.addParam("pageSize", pageSize);
        ApiClient.postFormNoParams(params.buildUrl(), new StationCallback(this));
    }

    /** stationResp holds stations: a next page is appended, else they replace the list. */
    final void handleStationData() {
        // isLoadingMore must be read before it is cleared below. It alone picks append over
        // replace, so a pull refresh with only isRefreshing set replaces the list like the first
        // load.
        if (isLoadingMore) {
            pageIndex++;
            stationAdapter.appendStations(stationResp.data);
        } else {
            pageIndex = 0;
            stationAdapter.replaceStations(stationResp.data);
            // A replace highlights row 0, takes that station's id, then asks for the dates afresh;
            // the date request carries no parameters.
            stationAdapter.setSelectedIndex(0);
            selectedStationId = stationResp.data.get(0).tvst_id;
            ApiClient.postFormNoParams(new ParamsBuilder(DATE_URL).buildUrl(), new DateCallback(this));
        }
        // With pageSize 20, a page of 20 stations leaves hasMore true and a page of 13 sets it
        // false; this runs after both branches.
        hasMore = stationResp.data.size() >= pageSize;
        isRefreshing = false;
        isLoadingMore = false;
        springView.a();
        loadTipsView.setVisibility(View.GONE);
    }

    final void handleEmptyResponse() {
        springView.a();
        if (isLoadingMore || isRefreshing) {
            // A next-page load that comes back empty ends paging (hasMore false); an empty pull
            // refresh keeps hasMore as it was.
            hasMore = !isLoadingMore && hasMore;
            isLoadingMore = false;
            isRefreshing = false;
            ToastUtils.showShort(getActivity(), getResources().getString(R.string.pull_no_more_msg));
        } else {
            // An empty first load has no rows to keep on screen, so the tip view is shown instead
            // of a toast.
            loadTipsView.setVisibility(View.VISIBLE);
            loadTipsView.showTips("暂无电视台", LoadTipsView.STATUS_EMPTY);
        }
    }

    final void handleRequestError() {
        springView.a();
        // As in handleEmptyResponse, a failed refresh or next page keeps the rows shown and only
        // shows a toast; pageIndex and hasMore stay as they were.
        if (isLoadingMore || isRefreshing) {
            isLoadingMore = false;
            isRefreshing = false;
            ToastUtils.showShort(getActivity(), "服务器繁忙，请稍后重试！");
        } else {
            loadTipsView.setVisibility(View.VISIBLE);
            loadTipsView.showTips("服务器没给我数据嘞！", LoadTipsView.STATUS_EMPTY);
        }
    }
}
