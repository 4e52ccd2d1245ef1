/*
 * Return code and message wrapping a single UserInfo.
 */
package com.obbetia.video.data;

public class UserInfoResp {

    /**
     * 应答码
     */
    public String returnCode;

    /**
     * 返回消息
     */
    public String message;

    /**
     * 用户信息
     */
    public UserInfo data;
}
