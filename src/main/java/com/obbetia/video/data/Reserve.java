/*
 * One reservable program: id, name, poster, updated episode count, reservation date and a boolean
 * reserved flag.
 */
package com.obbetia.video.data;

public class Reserve {

    /**
     * 视频ID
     */
    public int videoId;

    /**
     * 视频名称
     */
    public String videoName;

    /**
     * 当前更新集数
     */
    public int episodesNowUpdate;

    /**
     * 视频海报
     */
    public String videoPoster;
    /**
     * 预约日期 yyyyMMdd,如20160402
     */
    public int reserveDate;

    /**
     * 是否已预约
     */
    public boolean reserveState;
}
