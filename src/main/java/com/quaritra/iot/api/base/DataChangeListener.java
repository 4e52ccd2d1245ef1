/*
 * Declares a single no-argument callback, onDataChange, for data-change notification.
 */
package com.quaritra.iot.api.base;

/**数据变化通知回调接口*/
public interface DataChangeListener {
	
	void onDataChange();
}
