/*
 * Runs the account/password login for LoginActivity, choosing behaviour by the request target.
 * Target 1002 is the login itself: on code "0" it builds a new UserInfo in the UserInfoCenter
 * singleton, starts the chat login and asks the activity to fetch user info. Target 1003 refreshes
 * the token and chat credentials on the current user, calls fetchUserInfo again, and logs out on
 * any error code. Target 1004 copies profile fields, reports events, persists the session and
 * leaves through goHome and handleExit. Every callback calls activity.clickEvent first.
 */
package com.obbetia.irredkey.activity.login;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jalrolor.app.sdk.dzbxk.DzbxkSdk;
import com.obbetia.api.EventTracker;
import com.obbetia.common.ResultItem;
import com.obbetia.irredkey.activity.chat.ChatLoginManager;
import com.obbetia.irredkey.base.BaseResponseHandler;
import com.obbetia.irredkey.bean.UserInfo;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.irredkey.data.ActivityInfo;
import com.obbetia.irredkey.prefs.LogPreferences;
import com.obbetia.network.response.NetworkResponse;
import com.obbetia.utils.BeanUtils;
import com.obbetia.utils.ShowClickAdapterUtil;
import com.obbetia.utils.UIHelper;
import com.zcl.zredkey.R;

import de.greenrobot.event.EventBus;

/**
 * 账号密码登录及拉取用户信息的响应处理器
 */
class LoginResponseHandler extends BaseResponseHandler {
	final LoginActivity activity;
	
	LoginResponseHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void process(NetworkResponse response, int target) {
		UserInfo user;
		String accessToken;
		String userid;
		// Called on every response before parsing, and also in both error callbacks, whatever the
		// target.
		activity.clickEvent();
		ResultItem item = response.parse(ResultItem.class);
		String code = item.getString("code");
		if (target == 1002) {// 本地登录
			if ("0".equals(code)) {
				SharedPreferences.Editor editor = activity.prefs.edit();
				// The saved password is cleared once login succeeds, so LoginTextWatcher then
				// fills an empty password for the saved user name.
				editor.putString("PASSWORD", "");
				editor.commit();
				user = new UserInfo();
				accessToken = item.getString("access_token");
				user.setAccessToken(accessToken);
				userid = item.getString("user_id");
				user.setUserId(userid);
				// 0 marks the account/password path; the SMS login in SmsLoginResponseHandler sets
				// 5.
				user.setThird_account(0);
				
				UserInfoCenter center = UserInfoCenter.getInstance();
				center.setUserInfo(user);
				center.setmAccessToken(accessToken);
				
				// Chat credentials must be set before the chat login, which reads them from the center.
				center.hx_account = item.getString("hx_account");
				center.hx_passwd = item.getString("hx_passwd");
				
				ChatLoginManager.getInstance().login();
				activity.fetchUserInfo(accessToken,userid);
				ActivityInfo activityInfo=new ActivityInfo();
				activityInfo.code=1;
				// Code 1 on the ActivityInfo event tells EventBus subscribers that a login has
				// just succeeded.
				EventBus.getDefault().post(activityInfo);
			} else if ("403004".equals(code)) {// 系统时间错误
				// Shown as the login_failed text, a comma, then the system_time_wrong text.
				showErrorMessage(activity.getResources().getString(R.string.login_failed)+","+activity.getResources().getString(R.string.system_time_wrong));
			} else if ("205003".equals(code)) {// 未注册
				// An unregistered account gets a dialog instead of a toast.
				activity.showRegisterFailDialog();
			} else {
				// Other codes go through UIHelper.getErrorMsg, not the server's "msg" field.
				showErrorMessage(UIHelper.getErrorMsg(activity.context,code));
			}

		} else if (target == 1003) {// 登录后获取用户信息
			if ("0".equals(code)) {
				accessToken = item.getString("access_token");
				userid = item.getString("user_id");
				UserInfoCenter center = UserInfoCenter.getInstance();
				user = center.getUserInfo();
				
				// With no user in the center, only the chat credentials below are updated; the new
				// token is not stored in the center.
				if(user != null) {
					user.setAccessToken(accessToken);
					user.setUserId(userid);
					center.setmAccessToken(accessToken);
				}
				
				center.hx_account = item.getString("hx_account");
				center.hx_passwd = item.getString("hx_passwd");
				ChatLoginManager.getInstance().login();
				
				activity.fetchUserInfo(accessToken,userid);

				SharedPreferences.Editor editor = activity.prefs.edit();
				editor.putString("PASSWORD", "");
				editor.commit();

			} else if("403004".equals(code)){//系统时间错误
				showErrorMessage(activity.getResources().getString(R.string.login_failed)+","+activity.getResources().getString(R.string.system_time_wrong));
				// A failed refresh leaves the session half set up, so it is logged out.
				UserInfoCenter.getInstance().logout();
			} else {
				// Unlike target 1002, this path shows the server's own "msg" text.
				showErrorMessage(item.getString("msg"));
				// 拉取用户信息失败
				UserInfoCenter.getInstance().logout();
			}
		} else if (target == 1004) {			// 获取用户详情
			// Read before the code check; everything after the "0" block runs whatever the code,
			// so a non-zero code still completes the login with the fields already stored.
			user = UserInfoCenter.getInstance().getUserInfo();
			
			if ("0".equals(code)) {
				String mobile = item.getString("mobile");
				// Each field is overwritten only when the server sends a non-empty value, so blank
				// fields keep what the user already had.
				if (!BeanUtils.isEmpty(mobile)) {
					user.setMobile(mobile);
				}
				
				String nickname = item.getString("nick_name");
				if (!BeanUtils.isEmpty(nickname)) {
					user.setNick_name(nickname);
				}
				
				String avatar = item.getString("avatar");
				if (!BeanUtils.isEmpty(avatar)) {
					user.setAvatar(avatar);
				}
				
				// A missing gender reads as 0, which then goes through the same emptiness check as
				// the other fields.
				int gender = item.getInt("gender",0);
				if (!BeanUtils.isEmpty(gender)) {
					user.setGender(gender);
				}
				
				String birthday = item.getString("birthday");
				if (!BeanUtils.isEmpty(birthday)) {
					user.setBirthday(birthday);
				}
				
				String slogan = item.getString("slogan");
				if (!BeanUtils.isEmpty(slogan)) {
					user.setSlogan(slogan);
				}
				
				String idcard = item.getString("idcard");
				if (!BeanUtils.isEmpty(idcard)) {
					user.setIdcard(idcard);
				}
				
				String invite_code = item.getString("invite_code");
				if (!BeanUtils.isEmpty(invite_code)) {
					user.setInviteCode(invite_code);
				}
			}
			
			// 上报登录前保存的奖励动作
			String resultAwardAction = LogPreferences.getInstance().getString("ResultAwardId", "");
			// An award id saved before login is reported once with action 19 and then cleared, so
			// a later login does not report it again.
			if (!TextUtils.isEmpty(resultAwardAction)) {
				UIHelper.actionReport(activity.context, 19, resultAwardAction);
				LogPreferences.getInstance().putString("ResultAwardId", "");
			}

            // login success
            EventTracker.trackLoginSuccess(activity.context,
                    activity.accountInput.getText().toString(), user.getNick_name());
            UIHelper.startServiceOpenAppTime(context);
            // Action reports 1 and 17 are sent on every completed login.
            UIHelper.actionReport(activity.context, 1);//登录成功上报
            UIHelper.actionReport(activity.context, 17);


			// The session is marked for auto login and persisted, and the sign info is reset,
			// before the screen is left.
			UserInfoCenter.getInstance().setAutoLogin(true);
			UserInfoCenter.getInstance().persistent();
			UserInfoCenter.getInstance().setSignInfo(null);
            DzbxkSdk.getInstance().clearUser();
			// goHome runs first; the first-click record, the success broadcast and handleExit
			// follow it.
			activity.goHome();
			ShowClickAdapterUtil.putFristRecord(activity.context,user.userId);
			activity.sendLoginSuccessBroadcast();
			activity.handleExit();
		}
	}

	@Override
	public void onNetError(int target) {
		activity.clickEvent();
		// A network failure during the refresh step logs out for the same reason as its error
		// codes do.
		if(target == 1003) {
			UserInfoCenter.getInstance().logout();
		}
		// Target 1006 fails silently; every other target shows the network error text.
		if (target != 1006) {
			showErrorMessage(context.getString(R.string.system_net_error_message));
		}
	}

	@Override
	public void onReturnError(NetworkResponse response, ResultItem item,
			int target) {
		activity.clickEvent();
		if(target == 1003) {
			UserInfoCenter.getInstance().logout();
		}
		// Same rule as onNetError: 1003 logs out, and 1006 shows nothing.
		if (target != 1006) {
			showErrorMessage(context.getString(R.string.system_data_error_message));
		}
	}
}
