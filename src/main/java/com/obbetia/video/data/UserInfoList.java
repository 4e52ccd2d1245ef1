/*
 * Groups one page of UserInfo entries with its Page info.
 */
package com.obbetia.video.data;

import java.util.List;

public class UserInfoList {

    /**
     * 分页信息
     */
    public Page pager;

    /**
     * 用户列表
     */
    public List<UserInfo> list;
}
