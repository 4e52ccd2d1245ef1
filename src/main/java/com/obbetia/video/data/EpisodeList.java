/*
 * Groups one page of episode Video entries with its Page info.
 */
package com.obbetia.video.data;

import java.util.List;

public class EpisodeList {

    /**
     * 分页信息
     */
    public Page pager;

    /**
     * 剧集列表
     */
    public List<Video> list;
}
