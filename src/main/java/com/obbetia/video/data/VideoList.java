/*
 * Groups one page of Video query results with its Page info.
 */
package com.obbetia.video.data;

import java.util.List;

public class VideoList {

    /**
     * 分页信息
     */
    public Page pager;

    /**
     * 查询结果列表
     */
    public List<Video> list;
}
