package com.quaritra.iot.api.base;

/**
 * 红外学习结果通知接口
 */
public interface LearnIRListener {

	/**红外学习成功将通过本接口通知，并返回红外信息*/
	void onLearnIRSuccess(Object mid, Object info);
	
	/**红外学习失败将通过本接口通知，但返回未定*/
	boolean onLearnIRFail(Object info);
	
	/**红外学习超时将通过本接口通知，但返回未定*/
	boolean onLearnIRTimeOut(Object info);
}
