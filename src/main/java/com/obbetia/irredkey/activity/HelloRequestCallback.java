/*
 * Handles the hello screen's network replies, choosing the work by request code and acting only
 * when the reply's code field is "0". Codes 2002 and 1 store a login's access token and user id,
 * save the chat account and password on UserInfoCenter, log in to chat, call the activity's
 * postRequest and upload the push registration id. Code 3 merges the returned profile into the
 * current user, and 4 hands the data item to the activity. Code 2010 stores a temporary account
 * when is_regist is 2.
 */
package com.obbetia.irredkey.activity;

import com.obbetia.common.ResultItem;
import com.obbetia.irredkey.activity.chat.ChatLoginManager;
import com.obbetia.irredkey.base.BaseResponseHandler;
import com.obbetia.irredkey.bean.UserInfo;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.irredkey.data.ActivityInfo;
import com.obbetia.irredkey.prefs.LogPreferences;
import com.obbetia.network.response.NetworkResponse;
import com.obbetia.push.PushRegistrar;
import com.obbetia.utils.BeanUtils;
import com.obbetia.utils.UIHelper;

import com.jalrolor.app.sdk.dzbxk.DzbxkSdk;

import de.greenrobot.event.EventBus;

class HelloRequestCallback extends BaseResponseHandler {
	final HelloActivity activity;

	HelloRequestCallback(HelloActivity activity) {
		this.activity = activity;
	}

	@Override
	public void process(NetworkResponse response, int requestCode) {
		ResultItem ret = response.parse(ResultItem.class);
		String code = ret.getString("code");
		// Request 2002 updates the existing user in place. With no current user, the token and id
		// are not kept, but the chat account is still saved, chat login still runs and postRequest
		// still gets the returned values.
		if (requestCode == 2002) {
			if ("0".equals(code)) {
				String access_token = ret.getString("access_token");
				String uid = ret.getString("user_id");

				UserInfoCenter ui = UserInfoCenter.getInstance();
				UserInfo auser = ui.getUserInfo();
				if (auser != null) {
					auser.setAccessToken(access_token);
					auser.setUserId(uid);
				}

				ui.hx_account = ret.getString("hx_account");
				ui.hx_passwd = ret.getString("hx_passwd");
				ui.persistent();

				ChatLoginManager chatLoginManager = ChatLoginManager.getInstance();
				chatLoginManager.login();
				activity.postRequest(access_token, uid);

				PushRegistrar.uploadRegistrationId(activity);
			}

		}

		else if (requestCode == 1) {

			if ("0".equals(code)) {
				// Request 1 builds a fresh UserInfo with third account 0 and installs it as the
				// current user, replacing whatever was there.
				UserInfo auser = new UserInfo();

				String access_token = ret.getString("access_token");
				auser.setAccessToken(access_token);
				String uid = ret.getString("user_id");
				auser.setUserId(uid);
				ActivityInfo ainfo = new ActivityInfo();
				ainfo.code = 1;
				// An ActivityInfo with code 1 goes out on the default EventBus before the user is
				// stored.
				EventBus.getDefault().post(ainfo);

				auser.setThird_account(0);

				// 持久化用户数据
				UserInfoCenter infoCenter = UserInfoCenter.getInstance();
				infoCenter.setUserInfo(auser);

				infoCenter.hx_account = ret.getString("hx_account");
				infoCenter.hx_passwd = ret.getString("hx_passwd");

				infoCenter.persistent();
				ChatLoginManager chatLoginManager = ChatLoginManager.getInstance();
				chatLoginManager.login();
				activity.postRequest(access_token, uid);

				PushRegistrar.uploadRegistrationId(activity);

			}
		}

		else if (requestCode == 3) {

			if ("0".equals(code)) {
				UserInfo auser = UserInfoCenter.getInstance().getUserInfo();
				// Each profile field is copied only when the reply holds a non-empty value, so
				// absent fields keep the user's current values. Gender is read with a default of
				// 0.
				if (auser != null) {

				String mobile = ret.getString("mobile");
				if (!BeanUtils.isEmpty(mobile)) {
					auser.setMobile(mobile);
				}

				String nick_name = ret.getString("nick_name");
				if (!BeanUtils.isEmpty(nick_name)) {
					auser.setNick_name(nick_name);

				}

				String avatar = ret.getString("avatar");
				if (!BeanUtils.isEmpty(avatar)) {
					auser.setAvatar(avatar);
				}

				int gender = ret.getInt("gender", 0);
				if (!BeanUtils.isEmpty(gender)) {
					auser.setGender(gender);
				}

				String birthday = ret.getString("birthday");
				if (!BeanUtils.isEmpty(birthday)) {
					auser.setBirthday(birthday);

				}
				String slogan = ret.getString("slogan");
				if (!BeanUtils.isEmpty(slogan)) {
					auser.setSlogan(slogan);
				}
				String idcard = ret.getString("idcard");
				if (!BeanUtils.isEmpty(idcard)) {
					auser.setIdcard(idcard);
				}
				String inviteCode = ret.getString("invite_code");
				if (!BeanUtils.isEmpty(inviteCode)) {
					auser.setInviteCode(inviteCode);
				}
				}
				// The app-open reports, the sign info reset and the SDK user clear run for every
				// successful request 3, even when there is no current user to update.
				UIHelper.startServiceOpenAppTime(context);
				UIHelper.actionReport(activity.context, 1);
				UIHelper.actionReport(activity.context, 17);
				// 登录成功之后，重置
				UserInfoCenter.getInstance().setSignInfo(null);
				DzbxkSdk.getInstance().clearUser();
			}

		}

		else if (requestCode == 4) {
			if ("0".equals(code)) {
				ResultItem ps = (ResultItem) ret.get("data");
				activity.handleResult(ps);
			}

		}

		else if (requestCode == 2010) {
			if ("0".equals(code)) {
				// Only an is_regist of 2 creates a user, built from uid, nick_name and the avater
				// field with third account -1. For any other value no user is stored, but the
				// temporary login flag is set to false either way.
				if (2 == ret.getInt("is_regist")) {
					UserInfo auser = new UserInfo();
					auser.setUserId(ret.getString("uid"));
					auser.setNick_name(ret.getString("nick_name"));
					auser.setAvatar(ret.getString("avater"));
					auser.setThird_account(-1);
					UserInfoCenter infoCenter = UserInfoCenter.getInstance();
					infoCenter.setUserInfo(auser);
					infoCenter.persistent();
				}
				LogPreferences.getInstance().putBoolean("ConfigKey.TemporaryLoginCode", false);
			}
		}

	}

	/**
	 * Server-reported errors and network failures get empty handlers, so a failed request leaves
	 * user state as it was.
	 */
	@Override
	public void onReturnError(NetworkResponse response, ResultItem ret, int requestCode) {

	}

	@Override
	public void onNetError(int requestCode) {

	}

}
