/*
 * Shows a short toast in the player activity telling whether a feedback report went through; only
 * a JSON reply whose "code" reads as 0 counts as success.
 */
package com.obbetia.video.player;

import android.text.TextUtils;

import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.utils.android.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ReportCallback extends com.f.a.a.b.c {
    final PlayerActivity activity;

    ReportCallback(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public void a(okhttp3.Call call, Exception e, int i) {
        if (e != null) {
            DebugLog.debug("PlayerActivity", "onFailure,statusCode:" + e.toString());
        }
        // The failure toast is shown whether or not an exception object was passed.
        ToastUtils.showShort(this.activity, "上报失败");
    }

    @Override
    public void a(String response, int i) {
        DebugLog.debug("PlayerActivity", "onSuccess. response = " + response + " , id = " + i);
        // A missing "code" key reads as 0 through optInt and so shows success; empty replies,
        // other codes and malformed JSON all show the failure toast.
        if (!TextUtils.isEmpty(response)) {
            try {
                if (new JSONObject(response).optInt("code") == 0) {
                    ToastUtils.showShort(this.activity, "上报成功");
                } else {
                    ToastUtils.showShort(this.activity, "上报失败");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtils.showShort(this.activity, "上报失败");
            }
        } else {
            ToastUtils.showShort(this.activity, "上报失败");
        }
    }
}
