/*
 * Parses the compute-detail response and routes it to the activity. A usable body with code 0 or
 * 21004001 is shown, and code 403001 opens login and marks the tips view as failed. Other codes
 * show the code and message, while a bad status or an empty or unparsable body shows a generic
 * server error with 2 instead of 1.
 */
package com.obbetia.ttg.detail;

import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.ttg.data.TTGComputeDetailResp;
import com.obbetia.utils.UIHelper;

import org.apache.http.Header;

/**
 * 计算详情请求的回调
 */
class ComputeDetailResponseHandler extends AsyncHttpResponseHandler {
    final TTGComputeDetailActivity activity;

    ComputeDetailResponseHandler(TTGComputeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
        String strBody = binaryData == null ? null : new String(binaryData);
        DebugLog.debug("TTGComputeDetailActivity", "statusCode = " + statusCode + " , responseBody = " + strBody);
        TTGComputeDetailResp computeResp;
        // The assignment inside the condition runs only after the status and body checks pass, so
        // parseResponse is never called on an empty body.
        if (statusCode == 200 && !TextUtils.isEmpty(strBody)
                && (computeResp = activity.parseResponse(strBody)) != null) {
            if (computeResp.code == 0 || computeResp.code == 21004001) {
                activity.showDetail(computeResp);
            } else {
                if (computeResp.code == 403001) {
                    UIHelper.showLogin(activity);
                    activity.loadTips.showTips("还没有登陆哦！", LoadTipsView.STATUS_FAILED);
                } else
                    activity.showError("错误(" + computeResp.code + ")," + computeResp.msg, 1);
            }
        } else {
            activity.showError("服务器开小差，请稍后重试！", 2);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
        DebugLog.debug("TTGComputeDetailActivity", "statusCode = " + statusCode);
        // Network failures pass 1, the same value used for a server-side error code.
        activity.showError("网络出错了，请检查网络！", 1);
    }
}
