package com.obbetia.video.data;

/**
 * 精确搜索视频时返回的视频信息
 */
public class VideoResp {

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
