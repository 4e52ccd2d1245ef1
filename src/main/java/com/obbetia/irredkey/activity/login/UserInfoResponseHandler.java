/*
 * Final step of the captcha login. A 200 reply with a body is parsed into CoocaaUserInfo; if that
 * gives an object, the user is stored in UserInfoCenter together with the mobile number given to
 * the constructor. The handler then uploads the push registration id, syncs collected videos,
 * long-video collections and followed users, and clears local approval, tread and history data.
 * Finally it posts LoginStateEvent(true) and closes the activity. Failure only logs, so the page
 * stays open.
 */
package com.obbetia.irredkey.activity.login;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.irredkey.data.BaseResp;
import com.obbetia.irredkey.data.CoocaaUserInfo;
import com.obbetia.push.PushRegistrar;
import com.obbetia.video.event.LoginStateEvent;
import com.obbetia.video.localdata.LocalDataManager;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

/**
 * 拉取用户资料的响应处理器
 */
class UserInfoResponseHandler extends AsyncHttpResponseHandler {

	private static final String TAG = "CoocaaCaptchaLogin";

	/**
	 * Passed straight to UserInfoCenter; the profile reply is not read for a phone number.
	 */
	final String mobile;
	final CoocaaCaptchaLoginActivity activity;
	
	UserInfoResponseHandler(CoocaaCaptchaLoginActivity activity, String mobile) {
		this.activity = activity;
		this.mobile = mobile;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		Log.d(TAG, "getUserInfo.onSuccess.statusCode: " + statusCode);
		
		if (statusCode == 200 && responseBody != null) {
			String response = new String(responseBody);
			CoocaaUserInfo userInfo = BaseResp.load(response, CoocaaUserInfo.class);
			// A reply that cannot be loaded ends here silently, and the page stays open.
			if (userInfo == null) {
				return;
			}
			
			UserInfoCenter.setUserInfo(userInfo.open_id, userInfo.nick_name, userInfo.avatar, 1,mobile);
			// Each call uses the application context, so it does not depend on the activity that
			// is finished right after.
			PushRegistrar.uploadRegistrationId(MyApplication.getAppContext());
			LocalDataManager.getInstance().syncCollectVideos(MyApplication.getAppContext());
			LocalDataManager.getInstance().syncLongVideoCollect(MyApplication.getAppContext());
			LocalDataManager.getInstance().syncAttentionUsers(MyApplication.getAppContext());
			LocalDataManager.getInstance().clearApproval(MyApplication.getAppContext());
			LocalDataManager.getInstance().clearTread(MyApplication.getAppContext());
			LocalDataManager.getInstance().clearHistory(MyApplication.getAppContext());
			// Posted before finish, so subscribers see the logged-in state as the page closes.
			EventBus.getDefault().post(new LoginStateEvent(true));
			// 关闭当前页面
			activity.finish();
		}
		
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		Log.e(TAG, "getUserInfo.onFailure.statusCode: " + statusCode);
		// A null body is logged as the text "null" instead of being converted.
		Log.e(TAG, "getUserInfo.onFailure.responseBody: " + (responseBody == null ? "null" : new String(responseBody)));
	}

}
