package com.obbetia.video.data;

/**
 * 相关视频,在VideoResp返回视频的相关信息
 */
public class RelatedVideoResp {

    /**
     * 应答码
     */
    public String returnCode;

    /**
     * 返回消息
     */
    public String message;

    /**
     * 视频信息
     */
    public Video data;
}
