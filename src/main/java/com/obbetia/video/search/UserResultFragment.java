/*
 * Lists users whose name matches the keyword, one request per search with no paging, and a
 * LoadTipsView shows the loading, failure and no-result states. The parent's pager calls search. A
 * keyword given before the view exists is stored and searched in onActivityCreated. Each
 * successful reply replaces the adapter's rows, and taps go to UserItemClickListener, which is
 * given this fragment.
 */
package com.obbetia.video.search;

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
import com.obbetia.video.data.UserInfoListResp;
import com.obbetia.video.views.UserInfoListAdapter;
import com.zcl.zredkey.R;

import okhttp3.Call;

/**
 * Publishers whose name matches the keyword, each with a follow button.
 */
public class UserResultFragment extends Fragment implements SearchResultFragment.ResultPage {
    /**
     * Posted with the keyword as its only parameter.
     */
    static final String SEARCH_URL = "https://videoapi.example/search/userSearch.jss";

    String keyword;
    ListView listView;
    LoadTipsView tipsView;
    UserInfoListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_search_list, container, false);
        listView = (ListView) root.findViewById(R.id.search_list_view);
        adapter = new UserInfoListAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new UserItemClickListener(this));
        tipsView = (LoadTipsView) root.findViewById(R.id.search_list_tips);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (keyword != null) {
            // Runs the search that was stored while there were no views yet.
            search(keyword);
        }
    }

    @Override
    public void search(String keyword) {
        this.keyword = keyword;
        // The views are not built yet, so only the keyword is kept.
        if (tipsView == null) {
            return;
        }
        // The loading state goes up while the previous keyword's rows are still in the adapter.
        tipsView.setVisibility(View.VISIBLE);
        tipsView.setLoadTipsIV(LoadTipsView.STATUS_LOADING);
        ParamsBuilder params = new ParamsBuilder(SEARCH_URL);
        params.addParam("keyword", keyword);
        ApiClient.postFormNoParams(params.buildUrl(), new com.f.a.a.b.c() {
            @Override
            public void a(Call call, Exception e, int id) {
                // The view is left alone once the fragment is detached.
                if (getActivity() != null) {
                    tipsView.showTips("网络有问题", LoadTipsView.STATUS_FAILED);
                }
            }

            @Override
            public void a(String response, int id) {
                if (getActivity() == null) {
                    return;
                }
                UserInfoListResp resp = TextUtils.isEmpty(response) ? null : JsonResponseParser.fromJson(response, UserInfoListResp.class);
                // A reply that did not parse, one with no data, and one with a missing or empty
                // list are all treated as no match.
                if (resp != null && resp.data != null && resp.data.list != null && !resp.data.list.isEmpty()) {
                    // The whole list is replaced, never appended.
                    adapter.replaceData(resp.data.list);
                    tipsView.setVisibility(View.GONE);
                } else {
                    // On no match, and likewise on failure, the adapter keeps the rows from the
                    // last keyword; only the tips view changes.
                    tipsView.showTips("没有找到相关用户", LoadTipsView.STATUS_EMPTY);
                }
            }
        });
    }
}
