/*
 * Subclasses Gson's TypeToken so that getType() yields Set<Integer> for reading the stored widget
 * ids.
 */
package com.obbetia.irredkey.widget;

import com.google.gson.reflect.TypeToken;

import java.util.Set;

/**
 * 将Gson解析Set<Integer>抽取出来
 *
 */
class IntegerSetTypeToken extends TypeToken<Set<Integer>> {
	//创建此类型的宿主
	final RemoteWidgetProvider hostName;

	IntegerSetTypeToken(RemoteWidgetProvider provider) {
		hostName = provider;
	}
}
