/*
 * Return code and message wrapping a FollowState flag as data.
 */
package com.obbetia.video.data;

public class FollowStateResp {

    /**
     * 应答码
     */
    public String returnCode;

    /**
     * 返回消息
     */
    public String message;

    /**
     * 视频关注状态
     */
    public FollowState data;
}
