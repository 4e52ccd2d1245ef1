/*
 * Adds related long videos to the fragment, then requests comment page 1, which completes the load
 * chain that RecommendCallback starts. Each path first checks that the fragment still has an
 * activity. When it has none, only an error is logged and no comments are requested.
 */
package com.obbetia.video.player;

import android.text.TextUtils;

import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.video.data.newvideo.RelateLongResp;
import com.obbetia.video.api.json.JsonResponseParser;

class RelateLongCallback extends com.f.a.a.b.c {
    final DetailListFragment fragment;

    RelateLongCallback(DetailListFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void a(okhttp3.Call call, Exception e, int id) {

        if (e != null) {
            DebugLog.debug("DetailListFragment", "onFailure,statusCode:" + e.toString());
        }

        // Failure still requests the first comment page while the fragment is attached.
        if (null != fragment && null != fragment.getActivity()) {
            fragment.loadComments(fragment.videoId, 1, fragment.pageSize);
        } else {
            DebugLog.error("DetailListFragment", "fragment or activity was destroyed");
        }
    }

    @Override
    public void a(String response, int id) {
        DebugLog.debug("DetailListFragment", "onSuccess. response = " + response);

        // The success path is guarded the same way, before the response is even read. A reply that
        // arrives after the fragment has lost its activity therefore changes nothing.
        if (null != fragment && null != fragment.getActivity()) {

            boolean isEmpty = TextUtils.isEmpty(response);
            if (!isEmpty) {
                RelateLongResp resp = JsonResponseParser.fromJson(response, RelateLongResp.class);
                // Related items are added only when code is 0 and data is non-empty. Comment
                // page 1 is requested in every case.
                if (null != resp && resp.code == 0 && null != resp.data && !resp.data.isEmpty()) {


                    // addRelateItems receives the whole parsed response, not only its data list.
                    fragment.addRelateItems(resp);
                }


            }
            fragment.loadComments(fragment.videoId, 1, fragment.pageSize);
        } else {
            DebugLog.error("DetailListFragment", "fragment or activity was destroyed");
        }

    }
}
