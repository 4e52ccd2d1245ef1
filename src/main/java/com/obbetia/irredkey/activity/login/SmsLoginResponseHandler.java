/*
 * Handles both network requests of SmsLoginActivity, told apart by target. For 6001, sending the
 * captcha SMS, code "0" shows a sent message and starts the countdown. For 6002, the captcha
 * login, code "0" with a non-empty access_token stores a new UserInfo and the chat credentials in
 * UserInfoCenter, persists them, sets RESULT_OK and goes back. Network and data errors show
 * generic messages for either target.
 */
package com.obbetia.irredkey.activity.login;

import android.app.Activity;
import android.text.TextUtils;

import com.obbetia.common.ResultItem;
import com.obbetia.irredkey.base.BaseResponseHandler;
import com.obbetia.irredkey.bean.UserInfo;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.network.response.NetworkResponse;
import com.obbetia.utils.UIHelper;
import com.zcl.zredkey.R;

/**
 * 短信登录和请求验证码的网络访问响应处理器
 */
class SmsLoginResponseHandler extends BaseResponseHandler {
	final SmsLoginActivity activity;
	
	SmsLoginResponseHandler(SmsLoginActivity activity) {
		this.activity = activity;
	}

	@Override	
	public void process(NetworkResponse response, int target) {
		String accessToken;
		ResultItem item = response.parse(ResultItem.class);
		String code = item.getString("code");
		
		if (target == 6001) {// 发送短信验证码
			if ("0".equals(code)) {
				UIHelper.showMessage(activity.context, activity.getResources().getString(R.string.sms_send_success));
				// The countdown starts only after the server confirms the SMS was sent.
				activity.startCountdown();
			} else {
				// A failed send shows the mapped error and does not start the countdown.
				UIHelper.showMessage(activity.context, UIHelper.getErrorMsg(activity.context,code));
			}
		} else if (target == 6002) {// 短信登录
			if (!"0".equals(code)) {// 失败
				// Focus returns to the captcha field so the user can correct the code.
				activity.captchaInput.requestFocus();
				UIHelper.showMessage(activity.context, UIHelper.getErrorMsg(activity.context,code));
				return;
			}
			// 成功后返回access_token
			accessToken = item.getString("access_token");
			if (TextUtils.isEmpty(accessToken)) {
				// A "0" code without a token is treated as a failure, and the page stays open.
				UIHelper.showMessage(activity.context, activity.getString(R.string.get_userinfo_failed));
			} else {
				UserInfoCenter userCenter = UserInfoCenter.getInstance();
				UserInfo user = new UserInfo();
				user.setAccessToken(accessToken);
				user.setUserId(item.getString("user_id"));
		        userCenter.hx_account = item.getString("hx_account");
		        userCenter.hx_passwd = item.getString("hx_passwd");
		        
				// 5 marks the SMS path; the account/password login sets 0.
				user.setThird_account(5);
				userCenter.setUserInfo(user);
				userCenter.setmAccessToken(accessToken);
				// Unlike the password path, no chat login or user-detail fetch happens here; the
				// center is persisted right after the user and token are set.
				userCenter.persistent();
				
				// The activity that started this screen for a result receives RESULT_OK on return.
				activity.setResult(Activity.RESULT_OK);
				
				activity.goBack();
			}
		}
	}

	@Override
	public void onNetError(int target) {
		// The same network message is shown for both targets.
		showErrorMessage(context.getString(R.string.system_net_error_message));
	}

	@Override
	public void onReturnError(NetworkResponse response, ResultItem item,
			int target) {
		showErrorMessage(context.getString(R.string.system_data_error_message));
	}
}
