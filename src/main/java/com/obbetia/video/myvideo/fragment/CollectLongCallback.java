/*
 * Receives the outcome of the collection-list request that CollectLongFragment.requestPage sends,
 * and writes the result back into that fragment's fields and views. Both methods return early when
 * the fragment or its activity is gone. Otherwise they call springView.a() and then branch on the
 * fragment's refreshing and loadingMore flags. The String variant parses the body into
 * fragment.resp, which showData and showEmptyState read afterwards, so resp is always assigned
 * before either of them runs.
 */
package com.obbetia.video.myvideo.fragment;

import android.text.TextUtils;
import android.view.View;

import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.utils.android.ToastUtils;
import com.obbetia.video.api.json.JsonResponseParser;
import com.obbetia.video.data.VideoListResp;
import com.zcl.zredkey.R;

class CollectLongCallback extends com.f.a.a.b.c {
    final CollectLongFragment fragment;

    CollectLongCallback(CollectLongFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(okhttp3.Call call, Exception e, int i) {
        if (e != null)
            DebugLog.debug("CollectLongFragment", "onFailure,statusCode:" + e.toString());
        if (this.fragment == null || fragment.getActivity() == null) {
            DebugLog.error("CollectLongFragment", "fragment or activity was destroyed");
            return;
        }
        this.fragment.springView.a();
        // During a refresh or load-more, both flags are cleared and only a toast appears, leaving
        // loadTipsView as it was. A first load instead makes the tip view visible with the failed
        // status.
        if (this.fragment.refreshing || this.fragment.loadingMore) {
            this.fragment.refreshing = false;
            this.fragment.loadingMore = false;
            ToastUtils.showShort(this.fragment.getContext(), "网络异常");
        } else {
            this.fragment.loadTipsView.setVisibility(View.VISIBLE);
            this.fragment.loadTipsView.showTips(this.fragment.getResources().getString(R.string.pull_to_refresh_network_error), LoadTipsView.STATUS_FAILED);
        }
    }

    @Override
    public void a(String response, int id) {
        DebugLog.debug("CollectLongFragment", "onSuccess. response = " + response);

        if (this.fragment == null || fragment.getActivity() == null) {
            DebugLog.error("CollectLongFragment", "fragment or activity was destroyed");
            return;
        }
        this.fragment.springView.a();
        if (!TextUtils.isEmpty(response)) {
            this.fragment.resp = JsonResponseParser.fromJson(response, VideoListResp.class);
            // A body that parses but has no data or an empty list goes to showEmptyState, which
            // handles the refresh, load-more and first-load cases. Only a null or empty body
            // reaches showErrorState.
            if (this.fragment.resp != null && this.fragment.resp.data != null && this.fragment.resp.data.list.size() > 0)
                this.fragment.showData();
            else
                this.fragment.showEmptyState();
        } else {
            this.fragment.showErrorState();
        }
    }
}
