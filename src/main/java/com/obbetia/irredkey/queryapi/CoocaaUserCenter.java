/*
 * Holds the logged-in session in static fields and issues signed user-center requests: login,
 * user-info fetch, avatar upload and nickname update. Each method builds RequestParams, sends them
 * through SignedRequests, and leaves the reply to a dedicated response handler. That handler calls
 * the caller's callback and, for login and user info, writes these static fields. Login is a
 * two-step chain: LoginResponseHandler stores the token, then handleLoginSuccess fetches user
 * info, and mUserInfo is stored before LoginCallback.onSuccess runs. Avatar and nickname updates
 * take their token from UserInfoCenter, not from mAccessToken.
 */
package com.obbetia.irredkey.queryapi;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.obbetia.common.SystemContext;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.irredkey.data.CoocaaUserInfo;
import com.obbetia.irredkey.data.SignInfo;
import com.obbetia.utils.CipherUtil;
import com.zcl.zredkey.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CoocaaUserCenter implements Serializable {

	private static final long serialVersionUID = 5527219738322861406L;

	/**
	 * Log tag that the response handlers in this package read through their center reference.
	 */
	protected String TAG = "CoocaaUserCenter";

	// ************************************************************************************
	// 数据定义
	// ************************************************************************************
	/**
	 * 单例
	 */
	public static CoocaaUserCenter sInstance;

	/**
	 * 授权码
	 */
	public static String mAccessToken;

	/**
	 * 用户信息
	 */
	public static CoocaaUserInfo mUserInfo;
	/**
	 * 签到信息
	 */
	public static SignInfo signInfo;
	///积分
	public static int pointNumber;

	// ************************************************************************************
	// 方法定义
	// ************************************************************************************
	/**
	 * 默认构造函数
	 */
	public CoocaaUserCenter() {
	}

	/**
	 * 单例
	 * 
	 * @return
	 */
	public static CoocaaUserCenter getInstance() {
		// Created on first call; the session fields are static, so any instance, including ones
		// made with the public constructor, sees the same state.
		if (sInstance == null) {
			sInstance = new CoocaaUserCenter();
		}
		return sInstance;
	}

	/**
	 * 返回已经登录的用户信息，如果没有登录，返回null
	 * 
	 * @return
	 */
	public CoocaaUserInfo getUserInfo() {
		// Set only by UserInfoResponseHandler after a successful parse, and cleared by logout().
		return mUserInfo;
	}

	/**
	 * 登出
	 */
	public void logout() {
		// reqUserInfo tests the token with TextUtils.isEmpty, so both this empty string and the
		// initial null count as logged out.
		mAccessToken = "";
		mUserInfo = null;
		signInfo = null;
		pointNumber = 0;
	}

	/**
	 * 登录
	 * 
	 * @param context
	 * @param mobileOrEmail
	 * @param password
	 * @param callback
	 * @return
	 */
	public boolean login(final Context context, String mobileOrEmail, String password, final LoginCallback callback) {
		RequestParams params = new RequestParams();
		params.add("mobile_email", mobileOrEmail);
		// The password is AES-encrypted with SignedRequests.PRIVATEKEY before sending;
		// mobile_email is sent as given.
		String encryptPassword = CipherUtil.encryptAES(password,SignedRequests.PRIVATEKEY);
		params.add("password", encryptPassword);

		LoginResponseHandler handler = new LoginResponseHandler(this, callback, context);

		String url = SystemContext.getCoocaaLoginServicesURL();
		// Asynchronous: LoginResponseHandler later stores the token and chains into
		// handleLoginSuccess.
		SignedRequests.post(url, params, handler);
		
		// The boolean carries no outcome; success or failure arrives only through callback.
		return false;
	}

	/**
	 * 重新检索用户信息
	 * @param context
	 * @param callback
	 */
	public void reqUserInfo(final Context context, final UserInfoCallback callback) {
		// With no token, no request is made and error code 1 is delivered synchronously.
		if (TextUtils.isEmpty(mAccessToken)) {
			callback.onError(1, context.getResources().getString(R.string.not_logged));
			return;
		}

		RequestParams params = new RequestParams();
		params.add("access_token", mAccessToken);

		UserInfoResponseHandler handler = new UserInfoResponseHandler(this, callback, context);

		String url = SystemContext.getCoocaaUserinfoServicesURL();
		// Sent as a GET with access_token as a parameter, after the signature parameters that
		// SignedRequests appends to the URL.
		SignedRequests.get(url, params, handler);
	}

	/**
	 * 登录成功后，请求一下userinfo
	 * @param callback
	 */
	final void handleLoginSuccess(Context context, final LoginCallback callback) {
		// The adapter forwards user-info success or error to the login callback, so a login()
		// caller sees success only after both the token and the user info are stored.
		reqUserInfo(context, new UserInfoCallbackAdapter(this, callback));
	}

	/**
	 * 更新用户头像
	 * @param context
	 * @param pathUri
	 * @param callback
	 */
	public void updateUserAvatar(final Context context, Uri pathUri, final AvatarCallback callback) {
		// The type sent is always jpg, whatever the file's real format.
		String type = "jpg";
		byte[] avatar;
		// 读取图片
		FileInputStream fis = null;
		try {
			// Only the path part of the Uri is used, so it must name a local file. A missing file
			// reports user_avatar_notexist and other read errors report user_avatar_readfailure,
			// both with code 1.
			File f = new File(pathUri.getPath());
			fis = new FileInputStream(f);
			avatar = new byte[fis.available()];
			fis.read(avatar);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			callback.onError(1, context.getResources().getString(R.string.user_avatar_notexist));
			return;
		} catch (IOException e) {
			e.printStackTrace();
			callback.onError(1, context.getResources().getString(R.string.user_avatar_readfailure));
			return;
		} finally {
			// The stream is closed on every path, including the early returns above.
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		RequestParams params = new RequestParams();
		params.add("type", type);
		// 将字节数组进行base64编码，方便用服务端传输
		String postDataStr = Base64.encodeToString(avatar, Base64.DEFAULT);
		params.add("avatar", postDataStr);
		Map<String,String> headers = new HashMap<String, String>();
		// postWithHeaders appends this map to the URL as query parameters, so the token travels in
		// the URL rather than as an HTTP header.
		headers.put("access_token",UserInfoCenter.getInstance().getmAccessToken());
		Log.d(TAG, "post base64: "+postDataStr.length());

		String url = SystemContext.getCoocaaUpdateUserAvatarServicesURL();
		AvatarResponseHandler handler = new AvatarResponseHandler(this, callback, context);
		
		SignedRequests.postWithHeaders(url, params,headers, handler);
	}

	/**
	 * 更新用户信息
	 * @param context
	 * @param userInfo
	 * @param callback
	 */
	public void updateUserInfo(final Context context, CoocaaUserInfo userInfo, final UserInfoUpdateCallback callback) {

		// Only nick_name is checked and sent; a null or empty nickname fails synchronously with
		// code 1 and no request, and other fields of userInfo are ignored.
		if(TextUtils.isEmpty(userInfo.nick_name))
		{
			callback.onError(1, context.getResources().getString(R.string.invalid_input));
			return;
		}
		RequestParams params = new RequestParams();
		params.add("nick_name", userInfo.nick_name);
		Map<String,String> headers = new HashMap<String, String>();
		headers.put("access_token",UserInfoCenter.getInstance().getmAccessToken());
		SignedRequests.postWithHeaders(SystemContext.getCoocaaUpdateUserServicesURL(), params,headers, new UserInfoUpdateResponseHandler(this, callback, context));
	}

	/**
	 * 登录接口
	 *
	 */
	public interface LoginCallback {

		/**
		 * 成功登录
		 * 
		 * @param userInfo
		 */
		public void onSuccess(CoocaaUserInfo userInfo);

		/**
		 * 失败了
		 * 
		 * @param errorCode
		 * @param errorMsg
		 */
		public void onError(int errorCode, String errorMsg);
	}

	/**
	 * 请求用户信息
	 *
	 */
	public interface UserInfoCallback {

		/**
		 * 获取用户信息成功
		 * 
		 * @param userInfo
		 */
		public void onSuccess(CoocaaUserInfo userInfo);

		/**
		 * 失败了
		 * 
		 * @param errorCode
		 * @param errorMsg
		 */
		public void onError(int errorCode, String errorMsg);
	}

	/**
	 * 用户头像更新接口
	 *
	 */
	public interface AvatarCallback {

		/**
		 * 上传用户的头像成功
		 * @param avatarUrl 所设定的头像的URL
		 */
		public void onSuccess(String avatarUrl);

		/**
		 * 失败了
		 * 
		 * @param errorCode
		 * @param errorMsg
		 */
		public void onError(int errorCode, String errorMsg);
	}

	/**
	 * 用户信息更新接口
	 *
	 */
	public interface UserInfoUpdateCallback {

		/**
		 * 上传用户信息成功
		 */
		public void onSuccess();

		/**
		 * 失败了
		 * 
		 * @param errorCode
		 * @param errorMsg
		 */
		public void onError(int errorCode, String errorMsg);
	}

	/**
	 * Returns the "msg" string of a JSON error body, or "" when the body is null, not JSON, or
	 * lacks "msg". UserInfoUpdateResponseHandler replaces the empty case with a localized message.
	 */
	final String getErrorMsg(byte[] responseBody) {
		String errorMsg = "";
		// 通过responseBody获得服务器返回值中"msg"的错误信息
		if (responseBody == null) {
			return errorMsg;
		}
		JSONObject jsonObject;

		try {
			jsonObject = new JSONObject(new String(responseBody));
			if (jsonObject != null) {
				errorMsg = jsonObject.getString("msg");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return errorMsg;
	}

}
