/*
 * Return code and message wrapping an EpisodeList of paged episodes.
 */
package com.obbetia.video.data;

public class EpisodeListResp {

    /**
     * 应答码
     */
    public String returnCode;

    /**
     * 返回消息
     */
    public String message;

    /**
     * 视频分集剧集列表
     */
    public EpisodeList data;

}
