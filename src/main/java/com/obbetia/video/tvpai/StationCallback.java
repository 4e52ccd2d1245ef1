/*
 * Takes station-list results for TvStationWallFragment and chooses between full-screen tips and a
 * toast, returning early once the fragment or its activity is gone. On error, a first load
 * (neither isRefreshing nor isLoadingMore) shows the failed tips view. A refresh or load-more
 * error instead clears both flags, calls springView.a() and toasts. A parsed non-empty list goes
 * to handleStationData, an empty or unparseable one to handleEmptyResponse, and an empty body to
 * handleRequestError.
 */
package com.obbetia.video.tvpai;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.utils.android.ToastUtils;
import com.obbetia.video.api.json.JsonResponseParser;
import com.obbetia.video.data.tvstation.StationResp;

class StationCallback extends com.f.a.a.b.c {
    final TvStationWallFragment fragment;
    StationCallback(TvStationWallFragment fragment){ this.fragment = fragment; }

    @Override
    public void a(okhttp3.Call call, Exception e, int i) {
        if (e != null)
        {
            Log.d("TvStationWallFragment", "onFailure,statusCode:" + e.toString());
        }
        if (fragment == null || fragment.getActivity() == null)
        {
            Log.e("TvStationWallFragment", "fragment or activity was destroyed");
            return;
        }
        // The flags pick the feedback: a failed pull or page load leaves the rows already shown
        // untouched and only toasts.
        if (!fragment.isRefreshing && !fragment.isLoadingMore)
        {
            fragment.loadTipsView.setVisibility(View.VISIBLE);
            fragment.loadTipsView.showTips("网络有问题", LoadTipsView.STATUS_FAILED);
        }
        else
        {
            fragment.isRefreshing = false;
            fragment.isLoadingMore = false;
            fragment.springView.a();
            ToastUtils.showShort(fragment.getActivity(), "网络异常");
        }
    }

    @Override
    public void a(String response, int i) {
        Log.d("TvStationWallFragment", "onSuccess. response = " + response);
        if (fragment == null || fragment.getActivity() == null)
        {
            Log.e("TvStationWallFragment", "fragment or activity was destroyed");
            return;
        }
        if (!TextUtils.isEmpty(response))
        {
            // stationResp is stored before the check, so the handlers read the current response
            // from the fragment rather than receiving it as an argument.
            fragment.stationResp = JsonResponseParser.fromJson(response, StationResp.class);
            if (fragment.stationResp != null && fragment.stationResp.data != null && fragment.stationResp.data.size() > 0)
            {
                fragment.handleStationData();
            }
            else
            {
                fragment.handleEmptyResponse();
            }
        }
        else
        {
            fragment.handleRequestError();
        }
    }
}
