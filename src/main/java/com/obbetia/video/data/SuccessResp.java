/*
 * Return code and message, with a boolean data telling success.
 */
package com.obbetia.video.data;

public class SuccessResp {

    /**
     * 应答码
     */
    public String returnCode;

    /**
     * 返回消息
     */
    public String message;

    /**
     * 是否请求成功
     */
    public boolean data;
}
