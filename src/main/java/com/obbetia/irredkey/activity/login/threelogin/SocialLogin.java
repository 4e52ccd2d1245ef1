/*
 * Runs a ShareSDK authorization for one named platform and reports the outcome to a LoginListener.
 * The three PlatformActionListener methods each wrap their result in a Message. Its what code is 1
 * for complete, 2 for error and 3 for cancel, and these are the cases handleMessage switches on.
 * callback and appContext are static, so the last constructed instance decides who is told.
 */
package com.obbetia.irredkey.activity.login.threelogin;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.mob.tools.c.l;
import com.obbetia.irredkey.bean.UserInfoCenter;

import java.util.HashMap;

public class SocialLogin extends com.mob.tools.a_2 implements Handler.Callback,PlatformActionListener{
	public interface LoginListener{
		void onLoginSuccess(int type, String myAccount, String nickName, String avatarUrl);
		void onLoginFailed(int type);
	}
	static LoginListener callback;
	private static Context appContext;
	private String platformName = "SinaWeibo";
	private boolean isLoginOnly = false;
	private int loginType = 4;
	
	public SocialLogin(Context cont,String loginType) {
		appContext = cont;
		// The context passed in must implement LoginListener, or this cast throws
		// ClassCastException.
		callback = (LoginListener) cont;
		platformName = loginType;
		// Maps the platform name to a login type: SinaWeibo gives 4, Wechat 3 and QQ 2; any other
		// name keeps the default 4.
		if("SinaWeibo".equals(platformName)){
			this.loginType = 4;
		}else if("Wechat".equals(platformName)){
			this.loginType = 3;
		}else if("QQ".equals(platformName)){
			this.loginType = 2;
		}
		ShareSDK.initSDK(cont);
	}
	
	public void authorize(boolean isLoginOnly){
		this.isLoginOnly = isLoginOnly;
		Platform platform = ShareSDK.getPlatform(platformName);
		platform.setPlatformActionListener(this);
		platform.authorize();
	}
	
	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        Message msg = new Message();
		msg.what = 1;
		msg.obj = platform;
		l.a(msg, this);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		t.printStackTrace();
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = action;
		msg.obj = platform;
		l.a(msg, this);
	}

	@Override
	public void onCancel(Platform platform, int action) {
		Message msg = new Message();
		msg.what = 3;
		msg.arg1 = action;
		msg.obj = platform;
		l.a(msg, this);
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		switch(msg.what){
			case 1:
				Platform platform = (Platform) msg.obj;
				String uid = platform.getDb().getUserId();
				String userNickName = platform.getDb().getUserName();
				// The user id, name and icon come from the platform's stored record. Unless
				// isLoginOnly is set, they are also saved with the token in UserInfoCenter before
				// success is reported.
				if(isLoginOnly){
					callback.onLoginSuccess(loginType, uid, userNickName, platform.getDb().getUserIcon());
				}else{
					UserInfoCenter.setUserInfo(uid, userNickName, platform.getDb().getUserIcon(), loginType, platform.getDb().getToken());					
					callback.onLoginSuccess(loginType, uid, userNickName, platform.getDb().getUserIcon());
				}
				break;
			case 2:
				Toast.makeText(appContext, "授权失败", Toast.LENGTH_SHORT).show();
				callback.onLoginFailed(loginType);
				break;
			// Cancellation reports failure without the toast that case 2 shows.
			case 3:
				callback.onLoginFailed(loginType);
				break;
		}
		return false;
	}
}
