/*
 * User profile: string id, name, avatar and description, fan and released-video counts, an int
 * follow state and a numeric display id. It is Serializable, so instances can go to object
 * streams.
 */
package com.obbetia.video.data;

import java.io.Serializable;

public class UserInfo implements Serializable {

    /**
     * 用户ID
     */
    public String userId;

    /**
     * 用户名
     */
    public String userName;

    /**
     * 用户头像
     */
    public String userAvatar;

    /**
     * 用户介绍
     */
    public String userDesc;

    /**
     * 粉丝数
     */
    public int fanNum;

    /**
     * 发布视频数
     */
    public int releaseVideoNum;

    /**
     * 关注状态 0关注中，1已关注
     */
    public int followState;

    /**
     * 展示用的用户ID
     */
    public int showUserId;
}
