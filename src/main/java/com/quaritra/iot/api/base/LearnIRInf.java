/*
 * Queries learning availability, starts infrared learning with an id and listener, or cancels it.
 */
package com.quaritra.iot.api.base;

/**
 * 红外学习接口
 */
public interface LearnIRInf {
	
	LearnIRStatus getLearnIRStatus();
	
	/**开始学习*/
	OperateResult requireLearn(Object mid, LearnIRListener listener);
	
	/**取消学习，没有成功学习记录*/
	OperateResult cancelLearn();
}
