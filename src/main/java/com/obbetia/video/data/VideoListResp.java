/*
 * Return code and message wrapping a paged VideoList of query results.
 */
package com.obbetia.video.data;

public class VideoListResp {

    /**
     * 应答码
     */
    public String returnCode;

    /**
     * 返回消息
     */
    public String message;

    /**
     * 视频查询结果
     */
    public VideoList data;
}
