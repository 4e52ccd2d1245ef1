/*
 * Response handler for the district problem list on the service-picking screen. Failures and
 * unusable payloads become a message in the activity's load-tips view. A parsed response with data
 * hides that view and has the activity show the problems. An invalid-token code clears the stored
 * user and opens the captcha login screen. The parsed response is kept on the activity as
 * problemResp.
 */
package com.obbetia.irredkey.activity.order;

import android.content.Intent;
import android.view.View;

import com.obbetia.irredkey.activity.login.CoocaaCaptchaLoginActivity;
import com.obbetia.irredkey.activity.order.data.OrderDetailConstant;
import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

import org.apache.http.Header;

class DistrictServicesResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final O2OServiceActivity activity;

	DistrictServicesResponseHandler(O2OServiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		DebugLog.debug("ProblemActivity", "getDistrictServices,onFailure,statusCode:" + statusCode);
		error.printStackTrace();
		// The status code is shown inside the parentheses of the failure text; for example, 500
		// gives "(500)".
		this.activity.loadTipsView.showTips("网络有问题（" + statusCode + ")", LoadTipsView.STATUS_FAILED);
		this.activity.loadTipsView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// A null body stays null so the log line can still print it.
		String body = (responseBody != null) ? new String(responseBody) : null;
		DebugLog.debug("ProblemActivity", "getDistrictServices,onSuccess,statusCode: " + statusCode + ",responseBody:" + body);
		// A non-200 status or a null body falls through with no change to the screen.
		if ((statusCode == 200) && (responseBody != null)) {
			this.activity.problemResp = this.activity.parseProblemResp(body);
			// Data present takes priority over any code, so a response carrying data is shown
			// whatever its code.
			if ((this.activity.problemResp != null) && (this.activity.problemResp.data != null)) {
				this.activity.loadTipsView.setVisibility(View.GONE);
				this.activity.showProblems();
			} else if ((this.activity.problemResp != null) && (this.activity.problemResp.code == OrderDetailConstant.CODE_INVALID_TOKEN)) {
				// Clearing the user first drops the stored session before the login screen opens.
				UserInfoCenter.getInstance().setUserInfo(null);
				Intent intent = new Intent(this.activity.context, CoocaaCaptchaLoginActivity.class);
				ToastUtils.showShort(this.activity.context, this.activity.getResources().getString(R.string.user_token_failure));
				this.activity.context.startActivity(intent);
			} else if ((this.activity.problemResp != null) && (this.activity.problemResp.code == 20301006)) {
				this.activity.loadTipsView.showTips(this.activity.problemResp.msg, LoadTipsView.STATUS_EMPTY);
				this.activity.loadTipsView.setVisibility(View.VISIBLE);
			} else {
				// Any other response, including one parseProblemResp returned null for, gets the
				// fixed empty-state text.
				this.activity.loadTipsView.showTips("\u670d\u52a1\u5668\u6ca1\u7ed9\u6211\u6570\u636e\u561e\uff01", LoadTipsView.STATUS_EMPTY);
				this.activity.loadTipsView.setVisibility(View.VISIBLE);
			}
		}
	}
}
