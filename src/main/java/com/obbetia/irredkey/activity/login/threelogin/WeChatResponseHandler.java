/*
 * Handles replies to WeChatLogin's two requests, told apart by the type tag: 1 for the token, 2
 * for the user info. A reply passes only when it parses and its errcode reads "0" or is empty. Any
 * other errcode value, or a failed parse, reports failure with type 3.
 */
package com.obbetia.irredkey.activity.login.threelogin;

import com.obbetia.common.ResultItem;
import com.obbetia.irredkey.base.BaseResponseHandler;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.network.response.NetworkResponse;
import com.obbetia.utils.BeanUtils;
import com.zcl.zredkey.R;

final class WeChatResponseHandler extends BaseResponseHandler {
	@Override
	public void process(NetworkResponse response, int type) {
		if(type == 1){
			ResultItem res = response.parse(ResultItem.class);
			String errcode = res == null ? null : res.getString("errcode");
			if(res == null || (!"0".equals(errcode) && !"".equals(errcode))){
				WeChatLogin.callback.onLoginFailed(3);
				return;
			}
			WeChatLogin.accessToken = res.getString("access_token");
			WeChatLogin.openId = res.getString("openid");
			
			// The token step chains straight into the user-info request, so success is only
			// reported after both replies arrive.
			WeChatLogin.fetchUserInfo(WeChatLogin.accessToken, WeChatLogin.openId);
		}else if(type == 2){
			ResultItem res = response.parse(ResultItem.class);
			String errcode = res == null ? null : res.getString("errcode");
			if(res == null || (!"0".equals(errcode) && !"".equals(errcode))){
				WeChatLogin.callback.onLoginFailed(3);
				return;
			}
			String headimgurl = res.getString("headimgurl");
			String nickname = res.getString("nickname");
			// With isFromThirdLogin set, the profile is only reported. Otherwise it is first saved
			// in UserInfoCenter, and success is reported only for a non-empty openId.
			if(WeChatLogin.isFromThirdLogin){
				WeChatLogin.callback.onLoginSuccess(3, WeChatLogin.openId, nickname, headimgurl);
			}else{
				UserInfoCenter.setUserInfo(WeChatLogin.openId, nickname, headimgurl, 3, WeChatLogin.accessToken);				
				if(!BeanUtils.isEmpty(WeChatLogin.openId))
					WeChatLogin.callback.onLoginSuccess(3, WeChatLogin.openId, nickname, headimgurl);
			}
		}
	}
	/**
	 * Network errors and server-side errors both show a message from the inherited context and
	 * report failure type 3.
	 */
	@Override
	public void onNetError(int type) {
		showErrorMessage(context.getString(R.string.system_net_error_message));
		WeChatLogin.callback.onLoginFailed(3);
	}
	@Override
	public void onReturnError(NetworkResponse response, ResultItem res, int type) {
		showErrorMessage(context.getString(R.string.system_data_error_message));
		WeChatLogin.callback.onLoginFailed(3);
	}
}
