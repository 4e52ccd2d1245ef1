/*
 * Process-wide login state: access token, chat account and password, user profile, sign info and
 * point count, all held in one lazily created instance. On first use, getInstance restores that
 * instance from UserInfoCenter.dat through UIHelper, or falls back to a new empty one. Setter
 * changes stay in memory until persistent writes the instance back. logout clears the login fields
 * and writes null to the same file.
 */
package com.obbetia.irredkey.bean;

import android.text.TextUtils;

import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.data.SignInfo;
import com.obbetia.utils.UIHelper;

import java.io.Serializable;

public class UserInfoCenter implements Serializable {

	/**
	 * volatile so that the double-checked lock in getInstance publishes a fully built instance to
	 * other threads.
	 */
	private static volatile UserInfoCenter sInstance;

	private static final long serialVersionUID = 5527219738322861406L;
	public String hx_account,hx_passwd;
	protected String TAG = "UserInfoCenter";

	private String mAccessToken;
	private UserInfo mUserInfo;
	private SignInfo signInfo;
	private int pointNumber;
	/**
	 * logout leaves this flag unchanged.
	 */
	private boolean mNeedAutoLogin = true;

	public void logout() {
		this.mAccessToken = "";
		this.hx_account="";
		this.hx_passwd="";
		this.mUserInfo = null;
		this.signInfo = null;
		this.pointNumber=0;
		UIHelper.saveObject(MyApplication.getAppContext(), "UserInfoCenter.dat", null);
	}

	public static UserInfoCenter getInstance() {
		if (sInstance == null) {
			synchronized (UserInfoCenter.class) {
				if (sInstance == null) {
					final Object object = UIHelper.getObject(MyApplication.getAppContext(), "UserInfoCenter.dat");
					// Any stored object that is not a UserInfoCenter, including null, leads to a
					// fresh empty instance.
					if (object != null && object instanceof UserInfoCenter) {
						sInstance = (UserInfoCenter) object;
					} else {
						sInstance = new UserInfoCenter();
					}
				}
			}
		}
		return sInstance;
	}

	public boolean isLogined() {
		// Logged in means a non-empty token. logout sets it to "", so this returns false
		// afterwards.
		return mAccessToken != null && !TextUtils.isEmpty(mAccessToken);
	}

	public String getmAccessToken() {
		return mAccessToken;
	}

	public void setmAccessToken(String mAccessToken) {
		this.mAccessToken = mAccessToken;
	}

	public UserInfo getUserInfo() {
		return mUserInfo;
	}
	
	public void setUserInfo(UserInfo userInfo) {
		this.mUserInfo = userInfo;
	}

	public int getPointNumber() {
		return pointNumber;
	}

	public void setPointNumber(int pointNumber) {
		this.pointNumber = pointNumber;
	}

	public void setAutoLogin(boolean autoLogin) {
		this.mNeedAutoLogin = autoLogin;
	}

	public boolean getAutoLogin() {
		return mNeedAutoLogin;
	}
	
	public SignInfo getSignInfo() {
		return signInfo;
	}

	public void setSignInfo(SignInfo signInfo) {
		this.signInfo = signInfo;
	}

	public void persistent() {
		// Saves getInstance(), which is always the shared instance, whichever object this method
		// is called on.
		UIHelper.saveObject(MyApplication.getAppContext(), "UserInfoCenter.dat", getInstance());
	}
	
	/**
	 * Builds a new UserInfo and sets the same token on it and on the shared instance. Nothing is
	 * saved until persistent is called.
	 */
	public static void setUserInfo(String user_id,String nickName,String avatar,int thirdAccount,String accessToken){
		UserInfo userInfo = new UserInfo();
		userInfo.setOpen_id(user_id);
		userInfo.setNick_name(nickName);
		userInfo.setAvatar(avatar);
		userInfo.setThird_account(thirdAccount);
		userInfo.setAccessToken(accessToken);
		UserInfoCenter.getInstance().setUserInfo(userInfo);
		UserInfoCenter.getInstance().setmAccessToken(accessToken);
	}

}
