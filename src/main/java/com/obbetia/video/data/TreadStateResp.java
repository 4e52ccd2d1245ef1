/*
 * Return code and message wrapping a TreadState flag as data.
 */
package com.obbetia.video.data;

public class TreadStateResp {

    /**
     * 应答码
     */
    public String returnCode;

    /**
     * 返回消息
     */
    public String message;

    /**
     * 踩状态数据
     */
    public TreadState data;
}
