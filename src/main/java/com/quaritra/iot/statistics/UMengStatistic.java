/*
 * Sends named analytics events through MobclickAgent. Each method maps one app action to a fixed
 * event ID, and some attach one attribute, such as the chosen type or the recognized voice text.
 */
package com.quaritra.iot.statistics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class UMengStatistic {
	/***********
	 *irKey重新匹配结果处理
	 ***********/
	public static void irKeyTypeResult(Context context, String type) {

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("type", type);
		// The map carries the value under its key, so reports can split this event's counts by
		// type.
		MobclickAgent.onEvent(context, "irKeyType", map);
	}

	/***********
	 *irKey检查按键命中率
	 ***********/
	public static void checkIrKeyHit(Context context) {
		MobclickAgent.onEvent(context, "checkIrKey");
	}
	
	/***********
	 *强制退出后按当前选择继续
	 ***********/
	public static void forceIrType(Context context, String type) {

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("type", type);
		MobclickAgent.onEvent(context, "forceIrType", map);
	}

	/***********
	 *语音识别显示内容
	 ***********/

	public static void voiceContent(Context context, String content) {

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("语音内容", content);
		MobclickAgent.onEvent(context, "voiceContent", map);
	}

	/***********
	 *语音识别成功请求接口
	 ***********/

	public static void voiceSuccess(Context context) {

		MobclickAgent.onEvent(context, "voiceSuccess");
	}
}
