/*
 * Loads and shows a server-defined list for one discovery page. onCreateView builds the view, and
 * load posts to LAYOUT_URL with the subclass's page name, then fills DiscoveryListAdapter from the
 * JSON reply. load runs when the page becomes visible, either already at onActivityCreated or
 * later through setUserVisibleHint, and again when LoadTipsView is tapped.
 */
package com.obbetia.video.discovery;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obbetia.irredkey.activity.home.fragment.tab.DiscoveryListAdapter;
import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.video.api.ApiClient;
import com.obbetia.video.api.json.JsonResponseParser;
import com.obbetia.video.api.util.ParamsBuilder;
import com.obbetia.video.data.tvstation.DiscoveryLayout;
import com.zcl.zredkey.R;

import java.util.List;

import okhttp3.Call;

/**
 * A page of the discovery tab: the entries the server lays out for it (icon, title, the screen
 * its router URL opens), loaded once the page is first shown.
 */
abstract class DiscoveryListFragment extends Fragment {
    static final String LAYOUT_URL = "https://videoapi.example/discovery/getLayout.jss";

    /** The layout reply. */
    public static class LayoutResp {
        public String returnCode;
        public String message;
        public List<DiscoveryLayout> data;
    }

    DiscoveryListAdapter adapter;
    LoadTipsView loadTipsView;
    /**
     * The flag is set when a load starts and cleared only on failure. A successful or empty reply
     * is therefore not reloaded when the page is shown again, while a failed one is retried at the
     * next show.
     */
    boolean requested;

    /** Which page the server lays out: "circum" or "explore". */
    abstract String page();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_discovery_list, container, false);
        ListView list = (ListView) root.findViewById(R.id.discovery_list_view);
        adapter = new DiscoveryListAdapter(getActivity());
        list.setAdapter(adapter);
        loadTipsView = (LoadTipsView) root.findViewById(R.id.discovery_load_tips_view);
        loadTipsView.setLoadTipsOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load();
            }
        });
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getUserVisibleHint()) {
            load();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView; a null adapter then leaves the load to
        // onActivityCreated.
        if (isVisibleToUser && adapter != null && !requested) {
            load();
        }
    }

    final void load() {
        requested = true;
        loadTipsView.setVisibility(View.VISIBLE);
        loadTipsView.setLoadTipsIV(LoadTipsView.STATUS_LOADING);
        ParamsBuilder params = new ParamsBuilder(LAYOUT_URL);
        // For example, the explore page asks for LAYOUT_URL?page=explore.
        params.addParam("page", page());
        ApiClient.postFormNoParams(params.buildUrl(), new com.f.a.a.b.c() {
            @Override
            public void a(Call call, Exception e, int id) {
                requested = false;
                // Once the fragment is detached, getActivity returns null and the views are left
                // alone.
                if (getActivity() != null) {
                    loadTipsView.showTips("网络有问题", LoadTipsView.STATUS_FAILED);
                }
            }

            @Override
            public void a(String response, int id) {
                if (getActivity() == null) {
                    return;
                }
                // An empty reply, non-JSON text and a list with no entries all end in the same
                // empty-state tips.
                LayoutResp resp = TextUtils.isEmpty(response) ? null : JsonResponseParser.fromJson(response, LayoutResp.class);
                if (resp != null && resp.data != null && !resp.data.isEmpty()) {
                    adapter.setItems(resp.data);
                    loadTipsView.setVisibility(View.GONE);
                } else {
                    loadTipsView.showTips("服务器没给我数据嘞！", LoadTipsView.STATUS_EMPTY);
                }
            }
        });
    }
}
