/*
 * Turns the product detail response into the activity's state. A parsed response with code 0 and
 * data is shown by revealing the content, storing it on the activity and binding it. A parsed
 * response with any other code shows its code and message in the tips view if that is visible,
 * else as a toast. Everything else ends at a generic data error in the tips view.
 */
package com.obbetia.ttg.detail;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.ttg.data.TTGDetailResp;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

import org.apache.http.Header;

/**
 * 商品详情数据请求的回调
 */
class DetailResponseHandler extends AsyncHttpResponseHandler {
    final TTGDetailActivity activity;

    DetailResponseHandler(TTGDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] header,
                          byte[] binaryData) {
        String responseBody = binaryData == null ? null : new String(binaryData);
        DebugLog.debug("TTGDetailActivity", "queryData.onSuccess,statusCode: "
                + statusCode + ",responseBody:" + responseBody);
        if (statusCode == 200 && binaryData != null) {
            TTGDetailResp detailResp = activity.parseDetailResp(responseBody);
            if (detailResp != null) {
                if (detailResp.code == 0 && detailResp.data != null) {
                    // Content is revealed and detailResp stored before binding, so listeners that
                    // check detailResp find it set once the page is filled.
                    activity.showContent();
                    activity.detailResp = detailResp;
                    activity.bindDetail(detailResp);
                } else {
                    if (activity.loadTips.isShown()) {
                        activity.loadTips.showTips(
                                "错误(" + detailResp.code + ")," + detailResp.msg,
                                1);
                    } else {
                        ToastUtils.showShort(activity,
                                "错误(" + detailResp.code + ")," + detailResp.msg);
                    }
                }
                // Returning here keeps a parsed response from falling through to the generic error
                // below; only a non-200 status, a null body or a failed parse reaches it.
                return;
            }
        }
        activity.loadTips.showTips("亲，数据出错了！",
                1);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          byte[] binaryData, Throwable error) {
        DebugLog.debug("TTGDetailActivity",
                "onFailure,statusCode:" + statusCode);
        error.printStackTrace();
        activity.loadTips.showTips(activity.getResources().getString(
                        R.string.pull_to_refresh_network_error),
                2);
    }
}
