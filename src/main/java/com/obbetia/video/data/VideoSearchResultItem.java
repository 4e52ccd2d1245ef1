/*
 * One search hit in snake_case fields: int id, url, title and poster, play count and length as
 * strings, and reserve state and updated episode count as ints.
 */
package com.obbetia.video.data;

import java.io.Serializable;

public class VideoSearchResultItem implements Serializable {

    /**
     * 视频id
     */
    public int video_id;

    /**
     * 视频链接
     */
    public String video_url;

    /**
     * 播放次数
     */
    public String play_count;

    /**
     * 视频时长
     */
    public String play_length;

    /**
     * 视频名称
     */
    public String title;

    /**
     * 视频预约状态
     */
    public int reserve_state;

    /**
     * 视频分集当前更新集数
     */
    public int episodes_now_update;

    /**
     * 视频海报
     */
    public String video_poster;
}
