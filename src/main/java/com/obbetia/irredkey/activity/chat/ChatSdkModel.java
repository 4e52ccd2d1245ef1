/*
 * Tunes the default SDK model: roster and debug mode are switched on and the package name comes
 * from the context. Contacts and robot users are read through a new UserLoader on every call, with
 * no caching here, while clearUserCache empties the shared ChatCacheManager.
 */
package com.obbetia.irredkey.activity.chat;

import android.content.Context;

import com.obbetia.irredkey.activity.chat.applib.model.DefaultHXSDKModel;
import com.obbetia.irredkey.activity.chat.db.ChatCacheManager;
import com.obbetia.irredkey.activity.chat.db.UserLoader;
import com.obbetia.irredkey.activity.chat.domain.RobotUser;
import com.obbetia.irredkey.activity.chat.domain.User;

import java.util.Map;

/**
 * 环信的个性设置
 */

public class ChatSdkModel extends DefaultHXSDKModel {

	public ChatSdkModel(Context ctx) {
		super(ctx);
	}
	
	@Override
	public boolean isRosterEnabled() {
		return true;
	}

	@Override
	public boolean isDebugMode() {
		return true;
	}

	public Map<String, User> getContacts() {
		return new UserLoader(context).getContactList();
	}
	

	public Map<String, RobotUser> getRobotUsers() {
		return new UserLoader(context).getRobotUserList();
	}

	// 清理内存信息
	public void clearUserCache() {
		ChatCacheManager.getInstance().clearCache();
	}
	
	@Override
	public String getAppPackageName() {
		return context.getPackageName();
	}
}
