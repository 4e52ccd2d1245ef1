/*
 * Declares sending an infrared payload a given number of times, with an OperateResult outcome.
 */
package com.quaritra.iot.api.base;

/**
 * 红外发射接口
 */
public interface SendInf {

	OperateResult sendIR(Object info, int timesNum);
}
