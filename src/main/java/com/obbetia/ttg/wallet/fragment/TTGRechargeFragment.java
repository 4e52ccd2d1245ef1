/*
 * Shows one tab of wallet records in a pull-to-refresh list, requesting pages by number together
 * with the tab position from newInstance. RechargeRefreshListener and RetryClickListener set the
 * shared page, refreshing and hasMore fields before calling loadPage. Each RechargeResponseHandler
 * reply lands in onDataLoaded, onError or onNetworkError, which read those fields to replace rows,
 * append them or show tips. onActivityCreated builds the adapter from the activity stored in
 * onAttach and loads page 0, and onDetach cancels the tab's requests.
 */
package com.obbetia.ttg.wallet.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.ttg.api.ApiRequests;
import com.obbetia.ttg.data.TTGWalletResp;
import com.obbetia.ttg.wallet.adapter.WalletRecordAdapter;
import com.obbetia.utils.UIHelper;
import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

public class TTGRechargeFragment extends Fragment {

    private WalletRecordAdapter adapter;
    PullToRefreshListView listView;
    LoadTipsView loadTipsView;

    /**
     * Tab index from the arguments, sent with each request and used as its cancel tag.
     */
    private int position;
    int page = 0;
    /**
     * Both start true, so the first load acts as a refresh: its rows replace the list and its
     * errors show in the tips view.
     */
    boolean refreshing = true, hasMore = true;
    private Context attachedActivity;

    public static TTGRechargeFragment newInstance(int position) {
        TTGRechargeFragment testFragment = new TTGRechargeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        testFragment.setArguments(bundle);
        return testFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getArguments().getInt("position", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = View.inflate(getActivity(), R.layout.recharge_extract_detail_layout, null);
        loadTipsView = (LoadTipsView) view.findViewById(R.id.recharge_extract_loadtipsview);
        listView = (PullToRefreshListView) view.findViewById(R.id.recharge_extract_pulltorefresh);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.attachedActivity = activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupList();
        bindListeners();
    }

    private void setupList() {
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // Needs the activity stored in onAttach.
        adapter = new WalletRecordAdapter(attachedActivity);
        listView.setAdapter(adapter);
        page = 0;
        loadPage(page);
    }

    final void loadPage(int p) {
        // Each call sends a new GET tagged with position, which onDetach uses to cancel the tab's
        // requests.
        String url = ApiRequests.cashRecordsRequest(p, position).getUrl();
        DebugLog.debug("TTGRechargeFragment", "requestWarrantyList->" + url);
        ApiRequests.getClient().get(MyApplication.getAppContext(), url, null, "application/json",
                new RechargeResponseHandler(this)).setTag(position);
    }

    private void bindListeners() {
        listView.setOnRefreshListener(new RechargeRefreshListener(this));
        loadTipsView.setLoadTipsOnClickListener(new RetryClickListener(this));
    }

    public void onDataLoaded(TTGWalletResp resp) {
        if (listView != null && listView.i()) {
            listView.j();
        }
        // An empty page when appending means the end, so paging stops with a toast; on a refresh
        // it means there are no records, so the empty tips show.
        if (resp.data == null || resp.data.size() == 0) {
            if (!refreshing) {
                hasMore = false;
                loadTipsView.setVisibility(View.GONE);
                ToastUtils.showGlobalShort("没有更多数据啦!");
            } else {
                loadTipsView.setVisibility(View.VISIBLE);
                loadTipsView.showTips("暂无明细!",
                        2);
            }
        } else {

            if(resp.code == 403001){
                UIHelper.toLogin(getActivity());
            } else
                loadTipsView.setVisibility(View.GONE);

            // has_more: 1 means more pages, 2 means none
            if (1 == resp.has_more) {
                hasMore = true;
            } else if (2 == resp.has_more) {
                hasMore = false;
            } else {
                // With has_more neither 1 nor 2, a page of 10 or fewer records ends paging, e.g. 8
                // records; a larger one, e.g. 15, leaves hasMore unchanged.
                if (resp.data.size() <= 10) {
                    hasMore = false;
                }
            }
            // A refresh replaces the rows with this page; a following page is appended.
            if (refreshing) {
                adapter.setRecords(resp.data);
            } else {
                adapter.appendRecords(resp.data);
            }
        }
    }

    public void onError(int p_code, String p_msg) {

        if (listView != null && listView.i()) {
            listView.j();
        }
        // 403001 also opens login; the error display below still runs.
        if (p_code == 403001) {
            UIHelper.toLogin(attachedActivity);
        }
        // On a first load the error appears in the tips view with the code appended; while loading
        // more only a toast appears, and the page is stepped back so the next pull-up asks for it
        // again.
        if (refreshing) {
            loadTipsView.setVisibility(View.VISIBLE);
            loadTipsView.showTips(p_msg + p_code, LoadTipsView.STATUS_EMPTY);
        } else {
            page--;
            loadTipsView.setVisibility(View.GONE);
            ToastUtils.showGlobalShort(p_msg);
        }
    }

    /**
     * Unlike onError, the tips view shows in both modes, with the failed status and the status
     * code appended to the message.
     */
    public void onNetworkError(int channelID, String p_msg) {
        if (listView != null && listView.i()) {
            listView.j();
        }
        // As in onError, a failed pull-up's page is asked for again by the next pull-up.
        if (!refreshing) {
            page--;
        }
        loadTipsView.setVisibility(View.VISIBLE);
        loadTipsView.showTips(p_msg + channelID, LoadTipsView.STATUS_FAILED);
    }
    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels the requests loadPage tagged with this position, then clears the activity
        // reference.
        ApiRequests.getClient().cancelRequestsByTAG(position, true);
        if (attachedActivity != null)
            attachedActivity = null;
    }

}
