package com.quaritra.iot.api.base;

/**
 * 功能操作结果</br>*/
public enum OperateResult {
	/**操作成功*/
	OK, 
	/**参数错误*/
	PARM_ERROR, 
	/**操作执行失败*/
	ERROR, 
	/**设备未发现*/
	DEVICE_NOT_FOUND, 
	/**功能项未找到*/
	FEATURE_NOT_FOUND, 
	/**功能项不可改变状态*/
	FEATURE_NON_STATABLE, 
	/**功能项设置错误*/
	FEATURE_SET_ERROR, 
	/**所有品牌设备已添加*/
	ALL_BRAND_DEVICE_ADDED, 
	/**中转设备未准备好*/
	TRANSIT_DEVICE_NOT_READY, 
	/**中转设备未找到*/
	TRANSIT_DEVICE_NOT_FOUND, 
	/**操作不支持*/
	OPERATE_NOT_SUPPORT,
	/**执行忙碌*/
	OPERATE_BUSY;
	
}
