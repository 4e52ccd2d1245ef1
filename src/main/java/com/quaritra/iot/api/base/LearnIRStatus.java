package com.quaritra.iot.api.base;

/**
 * 表示学习模块的可用情况
 */
public enum LearnIRStatus {
	/**不支持学习*/
	NOT_SUPPORT, 
	/**可用*/
	READY, 
	/**忙碌，不可用*/
	BUSY 
}
