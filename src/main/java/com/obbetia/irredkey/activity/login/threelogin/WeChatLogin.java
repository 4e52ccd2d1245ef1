/*
 * Starts a WeChat sign-in and holds the shared state needed to finish it. The constructor must run
 * first, since it sets the static context, request helper, listener and registered IWXAPI. login
 * sends an auth request. fetchAccessToken and fetchUserInfo send requests tagged 1 and 2 to
 * WeChatResponseHandler, which stores accessToken and openId and calls fetchUserInfo in turn.
 */
package com.obbetia.irredkey.activity.login.threelogin;

import android.content.Context;

import com.mob.tools.c.i;
import com.obbetia.api.ApiRequest;
import com.obbetia.irredkey.base.RequestCallback;
import com.obbetia.irredkey.base.RequestHelper;
import com.obbetia.network.api.ApiRequestFactory;
import com.obbetia.utils.UIHelper;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zcl.zredkey.R;

public class WeChatLogin {
	static SocialLogin.LoginListener callback;
	public static IWXAPI wxApi;
	private static Context context;
	public static String appId = "YOUR_WECHAT_APP_ID";
	public static String appSecret = "YOUR_WECHAT_APP_SECRET";
	static String accessToken;
	static String openId;
	private static RequestHelper requestHelper = null;
	static boolean isFromThirdLogin = false;
	
	private static RequestCallback responseHandler = new WeChatResponseHandler();
	public WeChatLogin(Context cont) {
		context = cont;
		wxApi = WXAPIFactory.createWXAPI(context, appId, true);
		wxApi.registerApp(appId);
		requestHelper = new RequestHelper(context);
		// The context must implement SocialLogin.LoginListener, or this cast throws.
		callback = (SocialLogin.LoginListener) cont;
	}
	
	public void login(boolean isFromThirdLogin){
		this.isFromThirdLogin = isFromThirdLogin;
		int wechatInvalid = UIHelper.isInstallByread(context, "com.tencent.mm");
		// When isInstallByread returns 0, a message is shown and failure is reported with type 3
		// instead of sending the request.
		if (wechatInvalid == 0) {
			int msgId = i.b(context, "wechat_client_inavailable");
			UIHelper.showMessage(context, msgId);
			callback.onLoginFailed(3);
		}else {
			final SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "wechat_login";
			wxApi.sendReq(req);
		}
	}
	/**
	 * 获取微信授权凭证
	 * @param authCode
	 */
	public static void fetchAccessToken(String authCode){
		ApiRequest request = ApiRequestFactory.weixinAccessTokenRequest(appId, appSecret, authCode);
		request.setToken(context.getString(R.string.get_userinfo_landing));
		// Tag 1 tells WeChatResponseHandler.process to treat the reply as the token response.
		requestHelper.requestCancelable(request, responseHandler, 1);
	}
	/**
	 * 获取用户微信信息
	 * @param accToken
	 * @param openId
	 */
	public static void fetchUserInfo(String accToken, String openId) {
		ApiRequest request = ApiRequestFactory.weixinUserInfoRequest(accToken, openId);
		request.setToken(context.getString(R.string.get_userinfo_landing));
		// Tag 2 routes the reply to the user-info branch of WeChatResponseHandler.process.
		requestHelper.requestCancelable(request, responseHandler, 2);
	}
}
