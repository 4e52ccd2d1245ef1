/*
 * Lazily created singleton that registers a connection listener and logs into the chat service
 * with the stored chat account and password. The Activity set through setTarget is the one that
 * ConnectionStateListener and LoginCallback later read to show errors and finish.
 */
package com.obbetia.irredkey.activity.chat;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.easemob.EMConnectionListener;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.obbetia.irredkey.bean.UserInfoCenter;

public class ChatLoginManager {

    String logTag="ChatApplocation";
	private EMConnectionListener connectionListener = new ConnectionStateListener(this);
	Activity activity;

	public static ChatLoginManager getInstance(){
		if(instance==null){
			instance = new ChatLoginManager();
		}
		return instance;
	}
	private ChatLoginManager(){
		 // The listener is added before the first login attempt, so connection changes caused by
		 // that login are seen.
		 EMChatManager.getInstance().addConnectionListener(connectionListener);
		 login();
	}

	/**
	 * 设置用于显示登录或连接错误提示的activity
	 *
	 * @param target 接收提示的activity，可为null
	 */
	public void setTarget(Activity target){
		Log.d(logTag,"setTarget." +(target==null?"null":target.getClass().getSimpleName()));
		activity = target;
	}

	/**
	 * 登录环信聊天平台
	 */
	public void login(){
		Log.d(logTag, "loginChat...");
		String userName = UserInfoCenter.getInstance().hx_account;
		String password = UserInfoCenter.getInstance().hx_passwd;
		// Missing credentials or an existing session end the call without contacting the server.
		if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
			Log.d(logTag, "loginChat.userName or password invalid...");
			return;
		}
		if (EMChat.getInstance().isLoggedIn()) {
			Log.d(logTag, "loginChat.have LoggedIn..");
			return;
		}
		EMChatManager.getInstance().login(userName, password, new LoginCallback(this));
	}

    private static ChatLoginManager instance=null;
}
