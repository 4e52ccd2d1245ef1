/*
 * Shows one rank list from the server in a ListView, with a LoadTipsView for the loading, empty
 * and failure states. The list kind comes from the classifyId argument set by newInstance and is
 * sent as the request's type. The first page, page 0, is asked for as soon as the view is built.
 * Each successful reply either replaces the rows (page 0 or 1) or appends to them, and updates
 * hasMore. The scroll and retry listeners are given this fragment.
 */
package com.obbetia.video.redpacket;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.video.api.ApiClient;
import com.obbetia.video.api.json.JsonResponseParser;
import com.obbetia.video.api.util.ParamsBuilder;
import com.obbetia.video.data.redpacket.RedpacketRankListResp;
import com.obbetia.video.homepage.view.RedPacketRankAdapter;
import com.zcl.zredkey.R;

import okhttp3.Call;

/**
 * One rank list (classifyId 0 today, 1 all time), loaded a page at a time as it scrolls.
 */
public class RedPacketRankWallFragment extends Fragment {
    static final String RANK_URL = FragmentHall.HOST + "rankList";

    int classifyId;
    /**
     * Rows asked for per request, sent as pageSize.
     */
    int pageSize = 20;
    /**
     * Cleared at the end of each reply, on success or failure, while the fragment is attached.
     */
    boolean loadingMore;
    boolean hasMore;
    ListView listView;
    RedPacketRankAdapter adapter;
    LoadTipsView loadTipsView;

    /**
     * The id is kept in the arguments Bundle rather than only in a field, so it is still there
     * when the system re-creates the fragment from its arguments.
     */
    static RedPacketRankWallFragment newInstance(int classifyId) {
        RedPacketRankWallFragment fragment = new RedPacketRankWallFragment();
        Bundle args = new Bundle();
        args.putInt("classifyId", classifyId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no arguments, the list falls back to 0, today's list.
        classifyId = getArguments() == null ? 0 : getArguments().getInt("classifyId");
        View root = inflater.inflate(R.layout.fragment_red_packet_rank_wall, container, false);
        listView = (ListView) root.findViewById(R.id.rank_wall_list);
        adapter = new RedPacketRankAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new RankScrollListener(this));
        loadTipsView = (LoadTipsView) root.findViewById(R.id.rank_wall_load_tips_view);
        loadTipsView.setLoadTipsOnClickListener(new RankRefreshClickListener(this));
        // The loading state stays until the first reply hides it or replaces it with a message.
        loadTipsView.setLoadTipsIV(LoadTipsView.STATUS_LOADING);
        queryRankList(classifyId, 0, pageSize);
        return root;
    }

    /** page 0 (or 1) is the first page. */
    final void queryRankList(int classifyId, final int page, int pageSize) {
        ParamsBuilder params = new ParamsBuilder(RANK_URL);
        params.addParam("type", classifyId);
        params.addParam("page", page);
        params.addParam("pageSize", pageSize);
        ApiClient.postFormNoParams(params.buildUrl(), new com.f.a.a.b.c() {
            @Override
            public void a(Call call, Exception e, int id) {
                loadingMore = false;
                // The failure tip shows only when no rows are shown, so a failed next page keeps
                // the rows already loaded; the activity check skips the views once the fragment is
                // detached.
                if (getActivity() != null && adapter.getCount() == 0) {
                    loadTipsView.showTips("网络有问题", LoadTipsView.STATUS_FAILED);
                }
            }

            @Override
            public void a(String response, int id) {
                // A reply can arrive after the fragment left its activity, and then nothing is
                // touched.
                if (getActivity() == null) {
                    return;
                }
                // An empty body is treated like a reply that did not parse.
                RedpacketRankListResp resp = TextUtils.isEmpty(response) ? null : JsonResponseParser.fromJson(response, RedpacketRankListResp.class);
                // code is compared as the string "0", and data must be present.
                if (resp != null && "0".equals(resp.code) && resp.data != null) {
                    // Pages 0 and 1 both replace the list; page 2, for example, appends its rows
                    // after the 20 already shown.
                    if (page <= 1) {
                        adapter.setRankList(resp.data);
                    } else {
                        adapter.appendRankList(resp.data);
                    }
                    // Only has_more equal to 1 allows more pages; any other value ends paging.
                    hasMore = resp.has_more == 1;
                    // A successful but empty first page leaves the tips view visible with the
                    // no-rank message.
                    loadTipsView.setVisibility(adapter.getCount() > 0 ? View.GONE : View.VISIBLE);
                    if (adapter.getCount() == 0) {
                        loadTipsView.showTips("暂无排行", LoadTipsView.STATUS_EMPTY);
                    }
                } else if (adapter.getCount() == 0) {
                    loadTipsView.showTips("服务器没给我数据嘞！", LoadTipsView.STATUS_EMPTY);
                }
                // Reached on each path except the early return for a detached fragment.
                loadingMore = false;
            }
        });
    }
}
