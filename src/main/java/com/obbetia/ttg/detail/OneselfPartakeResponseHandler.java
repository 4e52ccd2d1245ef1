/*
 * Handles the current user's participation-list response. Both callbacks first call listView.j()
 * on the activity's list. A successful, non-empty page is passed to showPartakeData, and code
 * 403001 opens login and marks the tips as failed. Other codes show their code and message, while
 * a bad status, an empty or unparsable body, or a network failure shows an error message.
 */
package com.obbetia.ttg.detail;

import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.ttg.data.TTGOneselfPartakeResp;
import com.obbetia.utils.UIHelper;

import org.apache.http.Header;

/**
 * 本人参与记录请求的回调
 */
class OneselfPartakeResponseHandler extends AsyncHttpResponseHandler {
    final TTGOneselfPartakeActivity activity;

    OneselfPartakeResponseHandler(TTGOneselfPartakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] header, byte[] binaryData) {
        activity.listView.j();
        String responseBody = binaryData == null ? null : new String(binaryData);
        DebugLog.debug("TTGOneselfPartakeActivity",
                "onSuccess .statusCode = " + statusCode + " , body = " + responseBody);
        TTGOneselfPartakeResp partakeResp;
        if (statusCode == 200 && !TextUtils.isEmpty(responseBody)
                && (partakeResp = activity.parseResp(responseBody)) != null) {
            // A code 0 response with a null or empty list is treated as an error too: it reaches
            // showError as "错误(0)," followed by the message.
            if (partakeResp.code == 0 && partakeResp.data != null
                    && partakeResp.data.size() > 0) {
                activity.showPartakeData(partakeResp);
            } else {
                if (partakeResp.code == 403001) {
                    UIHelper.showLogin(activity);
                    activity.loadTips.showTips("还没有登陆哦！", LoadTipsView.STATUS_FAILED);
                } else
                    activity.showError("错误(" + partakeResp.code + ")," + partakeResp.msg, 1);
            }
        } else {
            // Passes 2 here, unlike the 1 used for error codes and network failures.
            activity.showError("服务器开小差，请稍后重试！", 2);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
        DebugLog.debug("TTGOneselfPartakeActivity", "onFailure . statusCode = " + statusCode);
        activity.listView.j();
        activity.showError("网络出错了，请检查网络！", 1);
    }
}
