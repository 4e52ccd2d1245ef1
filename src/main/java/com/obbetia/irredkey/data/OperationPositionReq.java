/*
 * Request body for operation positions. The constructor fills the device, version, vuid and
 * channel fields from their helper singletons. It adds the user's token and id only when a user
 * with a non-empty access token is present. toJson then turns the object into a JSON string with
 * Gson.
 */
package com.obbetia.irredkey.data;

import android.text.TextUtils;

import com.obbetia.irredkey.bean.UserInfo;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.irredkey.statistics.DeviceInfo;
import com.obbetia.irredkey.statistics.VUIDHelper;
import com.obbetia.utils.android.ChannelUtils;
import com.google.gson.Gson;

public class OperationPositionReq {
	public String os;
	public String model;
	public String version_name;
	public int	  version_code;
	public String vuid;
	public String token;
	public String umeng_channel;
	public String channel;
	public String account;

	public OperationPositionReq(){
		os = DeviceInfo.getInstance().release;        // 平台操作系统
		model = DeviceInfo.getInstance().model;// 设备型号
		version_name = DeviceInfo.getInstance().versionName; // 客户端版本号
		version_code = DeviceInfo.getInstance().versionCode; // 客户端版本号
		vuid = VUIDHelper.getVUID();
		umeng_channel = ChannelUtils.getUMengChannel();
		channel = ChannelUtils.getSkyChannel();
		UserInfo ui = UserInfoCenter.getInstance().getUserInfo();
		// Token and account are set together or not at all. With no user or an empty token both
		// stay null, and Gson leaves null fields out of its output by default.
		if (ui != null && !TextUtils.isEmpty(ui.accessToken)) {
			token = ui.accessToken;
			account = ui.userId;
		}
	}

	public String toJson() {
		return new Gson().toJson(this, OperationPositionReq.class);
	}
}
