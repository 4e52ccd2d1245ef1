/*
 * Fills the detail fragment's header view from a JSON reply. When returnCode is 200, the "data"
 * object is parsed into a Video, shown in the header, and bound to a click listener that opens
 * that video.
 */
package com.obbetia.video.player;

import android.text.TextUtils;

import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.video.api.json.JsonResponseParser;
import com.obbetia.video.data.Video;

import org.json.JSONException;
import org.json.JSONObject;

class LongVideoHeaderCallback extends com.f.a.a.b.c {
    final DetailListFragment fragment;

    LongVideoHeaderCallback(DetailListFragment detailListFragment) {
        this.fragment = detailListFragment;
    }

    @Override
    public void a(okhttp3.Call call, Exception e, int i) {
        // Only logs; the header is left unchanged.
        if (e != null) {
            DebugLog.debug("DetailListFragment", "onFailure,statusCode:" + e.toString());
        }
    }

    @Override
    public void a(String response, int i) {
        DebugLog.debug("DetailListFragment", "onSuccess. response = " + response);
        // Empty replies and any returnCode other than 200 leave the header untouched; a missing
        // "data" object or malformed JSON throws JSONException, which is printed and swallowed.
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject json = new JSONObject(response);
                if (json.optInt("returnCode") == 200) {
                    Video video = JsonResponseParser.fromJson(json.getJSONObject("data").toString(), Video.class);
                    if (video != null) {
                        this.fragment.headerView.setData(video);
                        this.fragment.headerView.setOnClickListener(new LongVideoClickListener(this, video));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
