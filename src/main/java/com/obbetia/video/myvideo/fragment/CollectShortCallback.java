/*
 * Applies the result of CollectShortFragment's collection-list request to that fragment and
 * reports problems as analytics events. Both methods stop early when the fragment or its activity
 * is gone. The String variant parses the body into fragment.resp and shows the list only when
 * returnCode is "200" and data is present. Both variants clear refreshing and loadingMore and call
 * refreshView.j() when either flag was set.
 */
package com.obbetia.video.myvideo.fragment;

import android.text.TextUtils;

import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.utils.android.ToastUtils;
import com.obbetia.video.api.json.JsonResponseParser;
import com.obbetia.video.data.VideoListResp;
import com.umeng.analytics.MobclickAgent;
import com.zcl.zredkey.R;

import java.util.HashMap;
import java.util.Map;

class CollectShortCallback extends com.f.a.a.b.c {
    final CollectShortFragment fragment;

    CollectShortCallback(CollectShortFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(okhttp3.Call call, Exception e, int id) {
        if (e != null)
            DebugLog.debug("CollectShortFragment", "onFailure,statusCode:" + e.toString());
        if (this.fragment == null || fragment.getActivity() == null) {
            DebugLog.error("CollectShortFragment", "fragment or activity was destroyed");
            return;
        }
        // During a refresh or load-more, both flags are cleared and a toast appears. The failed
        // tip is then set in every case, not only on a first load.
        if (this.fragment.refreshing || this.fragment.loadingMore) {
            this.fragment.refreshing = false;
            this.fragment.loadingMore = false;
            this.fragment.refreshView.j();
            ToastUtils.showShort(this.fragment.getContext(), this.fragment.getResources().getString(R.string.pull_to_refresh_network_error));
        }
        this.fragment.loadTipsView.showTips(this.fragment.getResources().getString(R.string.pull_to_refresh_network_error), LoadTipsView.STATUS_FAILED);

        // Every exception path sends the same analytics event, with errorCode "onError".
        Map<String, String> umengParams = new HashMap<String, String>();
        umengParams.put("errorCode", "onError");
        MobclickAgent.onEvent(this.fragment.getContext(), "error_h_video_users_videoCollectionList", umengParams);
    }

    @Override
    public void a(String response, int id) {
        DebugLog.debug("CollectShortFragment", "onSuccess. response = " + response + " , id = " + id);

        if (this.fragment == null || fragment.getActivity() == null) {
            DebugLog.error("CollectShortFragment", "fragment or activity was destroyed");
            return;
        }

        if (!TextUtils.isEmpty(response)) {
            this.fragment.resp = JsonResponseParser.fromJson(response, VideoListResp.class);

            // A null parse result, any returnCode other than "200", or null data shows the failed
            // tip. Otherwise showList makes the list visible before showData fills it.
            if (this.fragment.resp == null || !this.fragment.resp.returnCode.equals("200") || this.fragment.resp.data == null) {
                this.fragment.loadTipsView.showTips("亲，数据出错了！", LoadTipsView.STATUS_FAILED);
            } else {
                this.fragment.showList();
                this.fragment.showData();
            }

            // An analytics event is sent for every non-empty body that shows the data-error tip.
            // errorCode holds the server returnCode when it is not "200".
            Map<String, String> umengParams = new HashMap<String, String>();
            // A null resp, or a "200" code with null data, is labelled a data format error; for
            // example, returnCode "500" is sent as "500".
            if (this.fragment.resp == null || this.fragment.resp.returnCode.equals("200")) {
                umengParams.put("errorCode", "data format error");
            } else {
                umengParams.put("errorCode", this.fragment.resp.returnCode);
            }
            if (this.fragment.resp == null || !this.fragment.resp.returnCode.equals("200") || this.fragment.resp.data == null) {
                MobclickAgent.onEvent(fragment.getContext(), "error_h_video_users_videoCollectionList", umengParams);
            }
        }

        // This also runs for empty bodies, so an empty response only clears the flags and leaves
        // the tip and list as they were.
        if (this.fragment.refreshing || this.fragment.loadingMore) {
            this.fragment.refreshing = false;
            this.fragment.loadingMore = false;
            this.fragment.refreshView.j();
        }
    }
}
