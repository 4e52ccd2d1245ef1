/*
 * Groups one page of Comment entries with the Page describing it.
 */
package com.obbetia.video.data;

import java.util.List;

public class CommentList {

    /**
     * 分页信息
     */
    public Page pager;

    /**
     * 评论列表
     */
    public List<Comment> list;
}
