/*
 * Settles a tread request started from a movie wall card by TreadClickListener, which set
 * holder.requesting and showed treadTimes + 1. The overload given an exception, and any empty,
 * null-parsed or unaccepted reply, restore the plain tread icon and the stored treadTimes while
 * requesting is still set. An accepted reply instead adds one to treadTimes and sets treadState to
 * 1, so the stored count catches up with the display. Both overloads clear requesting.
 */
package com.obbetia.video.homepage.view;

import android.text.TextUtils;

import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.video.api.json.JsonResponseParser;
import com.obbetia.video.data.TreadStateResp;
import com.umeng.analytics.MobclickAgent;
import com.zcl.zredkey.R;

import java.util.HashMap;
import java.util.Map;

class TreadCallback extends com.f.a.a.b.c {
    final MovieWallItemView holder;

    TreadCallback(MovieWallItemView holder) {
        this.holder = holder;
    }

    @Override
    public void a(okhttp3.Call call, Exception e, int id) {
        if (e != null) {
            DebugLog.debug("WallItemView",
                    "treadVideo,onFailure,statusCode:" + e.toString());
        }
        // The display showed treadTimes + 1, so showing treadTimes again undoes it; the exception
        // overload then always sends an onError analytics event.
        if (holder.requesting) {
            holder.treadIcon.setBackgroundResource(R.drawable.video_icon_tread);
            holder.treadCount.setText("" + holder.video.treadTimes);
        }
        holder.requesting = false;
        Map<String, String> map = new HashMap<>();
        map.put("errorCode", "onError");
        MobclickAgent.onEvent(holder.getContext(),
                "error_h_video_users_treadVideo", map);
    }

    @Override
    public void a(String response, int id) {
        DebugLog.debug("WallItemView",
                "treadVideo,onSuccess. response = " + response + " , id = " + id);
        if (!TextUtils.isEmpty(response)) {
            TreadStateResp resp = JsonResponseParser.fromJson(response,
                    TreadStateResp.class);
            // Only returnCode "200" with isTread true counts as accepted. A null parse result or
            // a reply without data also reverts the display.
            if (resp == null || !resp.returnCode.equals("200") || resp.data == null || !resp.data.isTread) {
                if (holder.requesting) {
                    holder.treadIcon.setBackgroundResource(R.drawable.video_icon_tread);
                    holder.treadCount.setText("" + holder.video.treadTimes);
                }
            } else {
                // Only a confirmed tread moves the stored counters, e.g. treadTimes 7 becomes 8,
                // matching the 8 already shown.
                holder.video.treadTimes += 1;
                holder.video.treadState = 1;
            }

            // A non-200 code is sent as the errorCode and a null parse result as data format
            // error; a 200 reply leaves the map empty, so no event is sent.
            Map<String, String> map = new HashMap<>();
            if (resp != null) {
                if (!resp.returnCode.equals("200")) map.put("errorCode", resp.returnCode);
            } else {
                map.put("errorCode", "data format error");

            }
            if (!map.isEmpty()) MobclickAgent.onEvent(holder.getContext(),
                    "error_h_video_users_treadVideo", map);
        } else {
            // An empty reply reverts without any analytics event.
            if (holder.requesting) {
                holder.treadIcon.setBackgroundResource(R.drawable.video_icon_tread);
                holder.treadCount.setText("" + holder.video.treadTimes);
            }
        }

        holder.requesting = false;
    }
}
