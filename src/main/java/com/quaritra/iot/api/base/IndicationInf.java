package com.quaritra.iot.api.base;

/**
 * 状态值指示器
 */
public interface IndicationInf {

    /**当前状态索引*/
    Integer getCurrentStatusIndex();
    
	/**当前状态值*/
	Object getCurrentStatus();

}
