/*
 * Declares how DataChangeListener callbacks are registered and removed.
 */
package com.quaritra.iot.api.base;

/**
 * 数据变化通知回调接口
 */
public interface CallbackInf {

	void addListener(DataChangeListener listener);
	
	void removeListener(DataChangeListener listener);
}
