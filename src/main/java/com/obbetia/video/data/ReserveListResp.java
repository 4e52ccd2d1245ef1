/*
 * Return code and message wrapping a paged ReserveList.
 */
package com.obbetia.video.data;

public class ReserveListResp {

    /**
     * 应答码
     */
    public String returnCode;

    /**
     * 返回消息
     */
    public String message;

    /**
     * 预约列表
     */
    public ReserveList data;
}
