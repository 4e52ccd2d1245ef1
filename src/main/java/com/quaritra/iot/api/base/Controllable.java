package com.quaritra.iot.api.base;

/**
 * 可控接口
 */
public interface Controllable {
	
	/**开始工作*/
	OperateResult start();
	
	/**结束工作*/
	OperateResult stop();
}
