/*
 * Supplies the fixed endpoint addresses the app calls: upgrade and launch-picture checks, a remote
 * purchase configuration, two account services, cloud sync, credits, WeChat sign-in, regions,
 * shops and ad operations. Each method takes no arguments, reads no state and returns the same
 * string literal, so changing an endpoint means editing only its return line here. The account
 * calls are split across two hosts whose paths follow different layouts.
 */
package com.obbetia.common;

public class SystemContext {
	public static String getUpgradeappServicesURL(){
		return "http://upgrade.app.backend.example/check";
	}
	public static String getQdyappServicesURL(){
		return "http://qdy.app.backend.example/launchpic/get";
	}
	public static String getMbuyServicesURL(){
		// Points to a static script file on a configuration host rather than to an API path.
		return "http://www.remote-config.example/appconf/purchase/android.js";
	}
	public static String getLoginServicesURL(){
		// Mobile password login on the versioned v1 account API; the next group of getters targets
		// a second passport host whose paths start with skyapi or api instead.
		return "http://passport.app.backend.example/v1/account/login/mobile";
	}
	public static String getCoocaaLoginServicesURL(){
		// Differs from the captcha login address only in its last path segment, mobile-email here
		// against mobile there.
		return "https://passport.tvaccount.example/skyapi/user/login/mobile-email";
	}
	public static String getCoocaaRegServicesURL(){
		return "https://passport.tvaccount.example/skyapi/user/register/mobile";
	}
	//获取验证码
	public static String getCoocaaCaptchaServicesURL(){
		return "https://passport.tvaccount.example/skyapi/common/captcha";
	}
	//验证码登录
	public static String getCoocaaCaptchaLoginServicesURL(){
		return "https://passport.tvaccount.example/skyapi/user/login/mobile";
	}
	public static String getCoocaaResetPwdURL(){
		return "https://passport.tvaccount.example/skyapi/user/password/reset-by-mobile";
	}
	public static String getCoocaaUserinfoServicesURL(){
		// Profile reading, avatar upload and profile update on the second host sit under api
		// rather than skyapi.
		return "https://passport.tvaccount.example/api/user/info";
	}
	public static String getCoocaaUpdateUserAvatarServicesURL(){
		return "https://passport.tvaccount.example/api/user/avatar-base64";
	}
	public static String getCoocaaUpdateUserServicesURL(){
		return "https://passport.tvaccount.example/api/user/update";
	}
	public static String getLoginThirdAccountServicesURL(){
		return "http://passport.app.backend.example/v1/account/login/third_account";
	}
	public static String getAutoLoginURL(){
		return "http://passport.app.backend.example/v1/account/autologin";
	}
	public static String getUserRemoteSyncServicesURL(){
		return "http://cloudsync.app.backend.example/v1/sync";		
	}
	public static String getCreditServicesURL(){
		// The only address here ending in a slash: it names a service root, so callers append
		// their own path.
		return "http://credit.app.backend.example/v1/";		
	}
	public static String getWeixinLoginAccessTokenServicesURL(){
		// WeChat OAuth runs in two steps: this address exchanges an authorization code for an
		// access token, which the user info address below then needs.
		return "https://api.weixin.qq.com/sns/oauth2/access_token";
	}
	public static String getWeixinLoginUserInfoServicesURL(){
		return "https://api.weixin.qq.com/sns/userinfo";		
	}
	public static String getUserbindAccountURL() {
		// Binding queries, third-party bind and unbind, captcha send and validate, registration
		// and the profile calls from here down to the profile query share the v1 passport host.
		return "http://passport.app.backend.example/v1/user/bind-account/query";		
	}
	public static String bindThirdAccountURL() {
		return "http://passport.app.backend.example/v1/account/bind/third_account";	
	}
	public static String unbindThirdAccountURL() {
		return "http://passport.app.backend.example/v1/account/unbind/third_account";	
	}
	public static String sendCaptchaURL() {
		return "http://passport.app.backend.example/v1/captcha/mobile/send";
	}
	public static String validateCaptchaURL() {
		return "http://passport.app.backend.example/v1/captcha/mobile/validate";
	}
	public static String captchaLoginUrl(){
		return "http://passport.app.backend.example/v1/account/reglogin/mobile";
	}
	public static String registerURL(){
		return "http://passport.app.backend.example/v1/user/register/mobile";
	}
	public static String validateInvitationURL(){
		return "http://passport.app.backend.example/v1/user/invitation-code/validate";
	}
	public static String bindMobileURL() {
		return "http://passport.app.backend.example/v1/account/bind/mobile";
	}
	public static String avatarUploadURL() {
		return "http://passport.app.backend.example/v1/user/avatar-base64/upload";
	}
	public static String updateProfileURL() {
		return "http://passport.app.backend.example/v1/user/profile/update";
	}
	public static String forgetPasswordURL() {
		return "http://passport.app.backend.example/v1/user/password-reset/mobile";
	}
	public static String queryProfileURL() {
		return "http://passport.app.backend.example/v1/user/profile/get";
	}
	public static String getLotteryInfoServicesURL() {
		return "http://credit.app.backend.example/v1/luckdraw/installapp";
	}

	//获取行政区域
	public static String getRegion(){
		// Returns the region service address, not region data, despite the method name.
		return "http://openapi.backend.example/region/china";
	}

	//获取关注商家列表
	public static String getAttentionStoreURL() {
		// Shop follow, nearby and detail calls all use the same https shop host under v1.
		return "https://apishop.app.backend.example/v1/shop-follow/list";
	}
	public static String getNearStoreURL() {
		return "https://apishop.app.backend.example/v1/nearby/shop-list";
	}
	public static String getIntegralMallOrderURL() {
		return "http://credit.app.backend.example/v1/integralmall/orderquery";
	}
	public static String getFollowStoreURL() {
		return "https://apishop.app.backend.example/v1/shop-follow/follow";
	}
	public static String getIsFollowStoreURL() {
		return "https://apishop.app.backend.example/v1/shop-follow/isfollow";
	}
	public static String getStoreDetailURL() {
		return "https://apishop.app.backend.example/v1/shopinfo/detail";
	}
	public static String getNearMessageNumberURL() {
		return "https://apishop.app.backend.example/v1/nearby/is_new_message";
	}
	public static String getNearMessageURL() {
		return "https://apishop.app.backend.example/v1/nearby/shopmessage-list";
	}

	public static String getOpListURL() {
		// Ad operation list endpoint, on its own host outside the shared v1 layout.
		return "http://adop.app.backend.example/advertoper/get";
	}
}
