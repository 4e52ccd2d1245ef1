/*
 * Return code and message wrapping a CommentList of paged comments.
 */
package com.obbetia.video.data;

public class CommentListResp {

    /**
     * 应答码
     */
    public String returnCode;

    /**
     * 返回消息
     */
    public String message;

    /**
     * 评论列表
     */
    public CommentList data;
}
