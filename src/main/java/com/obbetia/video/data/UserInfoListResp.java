/*
 * Return code and message wrapping a paged UserInfoList.
 */
package com.obbetia.video.data;

public class UserInfoListResp {

    /**
     * 应答码
     */
    public String returnCode;

    /**
     * 返回消息
     */
    public String message;

    /**
     * 粉丝列表数据
     */
    public UserInfoList data;
}
