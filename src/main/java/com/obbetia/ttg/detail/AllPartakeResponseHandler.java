/*
 * Turns the partake-list HTTP reply into UI updates on the activity. Both callbacks close the
 * pull-to-refresh indicator first. A success reply is parsed and then routed by its code to the
 * list, to the login screen or to an error message with the server's code and text.
 */
package com.obbetia.ttg.detail;

import android.text.TextUtils;

import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.ttg.data.TTGOrderResp;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.utils.UIHelper;

import org.apache.http.Header;

class AllPartakeResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

	AllPartakeResponseHandler(TTGAllPartakeActivity activity) {
		this.activity = activity;
	}
	
	final TTGAllPartakeActivity activity;
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		activity.listView.onRefreshComplete();
		String result = responseBody == null ? null : new String(responseBody);
		DebugLog.debug("TTGAllPartakeActivity","onSuccess .statusCode = " + statusCode + " , body = " + result);
		// A non-200 status, an empty body or a body that parses to null all skip this block and
		// reach the generic server-error message with status 2.
		if (statusCode == 200 && !TextUtils.isEmpty(result)) {
			TTGOrderResp resp = activity.parseResponse(result);
			if (resp != null) {
				if (resp.code == 0 && resp.data != null) {
					activity.showPartake(resp);
				} else if (resp.code == 403001) {
					// Code 403001 opens the login screen and marks the tips view as failed with a
					// not-logged-in message.
					UIHelper.showLogin(activity);
					activity.loadTips.showTips("还没有登陆哦！", LoadTipsView.STATUS_FAILED);
				} else {
					activity.showError("错误(" + resp.code + ")," + resp.msg, 1);
				}
				return;
			}
		}
		activity.showError("服务器开小差，请稍后重试！", 2);

	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                          Throwable error) {
		DebugLog.debug("TTGAllPartakeActivity","onFailure .statusCode = " + statusCode);
		activity.listView.onRefreshComplete();
		activity.showError("网络出错了，请检查网络！", 1);
	}


}
