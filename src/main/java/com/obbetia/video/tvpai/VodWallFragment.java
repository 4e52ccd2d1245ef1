/*
 * Shows the programme list of one VOD category, fetched by categoryId and handed to a
 * VideoListController that fills a MultiTypeAdapter. load runs once per view creation and again on
 * each click of the tip view, showing the loading tip while the request is out. While the view
 * exists, the fragment is registered on the default EventBus, so reservation updates from other
 * screens reach the controller.
 */
package com.obbetia.video.tvpai;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.video.api.ApiClient;
import com.obbetia.video.api.json.JsonResponseParser;
import com.obbetia.video.api.util.ParamsBuilder;
import com.obbetia.video.data.newvideo.NewVideoListResp;
import com.obbetia.video.event.VideoUpdateEvent;
import com.obbetia.video.homepage.view.multiview.VideoListController;
import com.zcl.zredkey.R;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;
import me.drakeet.multitype.MultiTypeAdapter;
import okhttp3.Call;

/**
 * One VOD category: banners, one-, two- and three-column rows of programmes, as the server lays
 * them out (VideoListController).
 */
public class VodWallFragment extends Fragment {
    static final String LIST_URL = "https://videoapi.example/video/getVodList.jss";

    /**
     * From the fragment arguments, 0 when there are none.
     */
    int categoryId;
    LoadTipsView loadTipsView;
    VideoListController controller;

    static VodWallFragment newInstance(int categoryId) {
        VodWallFragment fragment = new VodWallFragment();
        Bundle args = new Bundle();
        args.putInt("categoryId", categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        categoryId = getArguments() == null ? 0 : getArguments().getInt("categoryId");
        View root = inflater.inflate(R.layout.fragment_vod_wall, container, false);
        RecyclerView list = (RecyclerView) root.findViewById(R.id.vod_wall_list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        controller = new VideoListController(adapter);
        list.setAdapter(adapter);
        loadTipsView = (LoadTipsView) root.findViewById(R.id.vod_wall_load_tips_view);
        loadTipsView.setLoadTipsOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load();
            }
        });
        // Registering here and unregistering in onDestroyView pair up, so a view rebuilt after
        // onDestroyView registers again without being registered twice.
        EventBus.getDefault().register(this);
        load();
        return root;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /** A programme was reserved elsewhere: show it here too. */
    public void onEventMainThread(VideoUpdateEvent event) {
        if (event.video != null) {
            controller.updateReserveState(event.video);
        }
    }

    final void load() {
        // Made visible on every call because a successful load hides it, so a retry click shows
        // the loading state again.
        loadTipsView.setVisibility(View.VISIBLE);
        loadTipsView.setLoadTipsIV(LoadTipsView.STATUS_LOADING);
        ParamsBuilder params = new ParamsBuilder(LIST_URL);
        params.addParam("categoryId", categoryId);
        ApiClient.postFormNoParams(params.buildUrl(), new com.f.a.a.b.c() {
            @Override
            public void a(Call call, Exception e, int id) {
                // With the fragment detached, getActivity() is null and the views are not touched.
                if (getActivity() != null) {
                    loadTipsView.showTips("网络有问题", LoadTipsView.STATUS_FAILED);
                }
            }

            @Override
            public void a(String response, int id) {
                if (getActivity() == null) {
                    return;
                }
                // An empty or unparsable body yields null and falls into the empty-tip branch
                // below.
                NewVideoListResp resp = TextUtils.isEmpty(response) ? null : JsonResponseParser.fromJson(response, NewVideoListResp.class);
                if (resp != null && resp.data != null && !resp.data.isEmpty()) {
                    // Copied into a List<Object> for the controller. On an empty reply the earlier
                    // items are left as they were and only the tip changes.
                    controller.setItems(new ArrayList<Object>(resp.data));
                    loadTipsView.setVisibility(View.GONE);
                } else {
                    loadTipsView.showTips("服务器没给我数据嘞！", LoadTipsView.STATUS_EMPTY);
                }
            }
        });
    }
}
