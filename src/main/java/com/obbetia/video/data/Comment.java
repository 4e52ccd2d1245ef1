/*
 * One comment: its text, plus the name, avatar and id of the posting user.
 */
package com.obbetia.video.data;

public class Comment {

    /**
     * 评论
     */
    public String comments;

    /**
     * 用户名
     */
    public String userName;

    /**
     * 用户头像
     */
    public String userAvatar;

    public String userId;
}
