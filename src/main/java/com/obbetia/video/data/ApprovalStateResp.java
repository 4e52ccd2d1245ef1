/*
 * Pairs a return code and message with an ApprovalState payload in data.
 */
package com.obbetia.video.data;

public class ApprovalStateResp {

    /**
     * 应答码
     */
    public String returnCode;

    /**
     * 返回消息
     */
    public String message;

    /**
     * 视频赞状态
     */
    public ApprovalState data;
}
