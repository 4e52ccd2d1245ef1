package com.obbetia.video.data;

import java.io.Serializable;

/**
 * Serializable with no serialVersionUID, so adding or removing fields changes the computed version
 * and breaks reading previously stored instances. The flag-like states for collect, attention,
 * approval and tread are ints holding 0 or 1, while reserveState is a boolean. Dates use three
 * types: reserveDate is an int yyyyMMdd, lastPlayDate is a String yyyyMMddHHmmss, and
 * lastUpdateDate is a long. videoLenth is in seconds, so 3725 means 1h 2m 5s. director and actor
 * hold comma-separated names, so split them on ','.
 */
public class Video implements Serializable {

    /**
     * 视频ID
     */
    public int videoId;

    /**
     * 视频名称
     */
    public String videoName;

    /**
     * 视频海报
     */
    public String videoPoster;

    /**
     * 视频预览视频链接
     */
    public String videoUrl;

    /**
     * 第三方视频ID
     */
    public String thirdId;

    /**
     * 第三方平台名称 优酷，爱奇艺
     */
    public String videoSource;

    /**
     * 视频简介
     */
    public String videoDesc;

    /**
     * 视频描述
     */
    public String description;

    /**
     * 视频播放时长，单位秒
     */
    public int videoLenth;

    /**
     * 视频标签
     */
    public String videoLabel;

    /**
     * 视频类型 1 全集，2 分集
     */
    public int videoType;

    /**
     * 预约日期 yyyyMMdd.如20160612 videoType为2时有效
     */
    public int reserveDate;

    /**
     * 是否已预约.videoType为2时有效
     */
    public boolean reserveState;

    /**
     * 网站分类ID
     */
    public String classifyId;

    /**
     * 隶属全集ID videoType为2时有效
     */
    public String episodesId;

    /**
     * 隶属全集的全集名 videoType为2时有效
     */
    public String episodesName;

    /**
     * 隶属全集的全集海报 videoType为2时有效
     */
    public String episodesPoster;

    /**
     * 当前更新集数
     */
    public int episodesNowUpdate;

    /**
     * 最后一次播放日期 yyyyMMddHHmmss
     */
    public String lastPlayDate;

    /**
     * 展示类型
     */
    public int show_type;

    /**
     * 收藏状态 0未收藏 1已收藏，为true时请求用户收藏列表时才有效
     */
    public int collectState;

    /**
     * 关注状态 0未关注 1已关注，为true时请求用户关注列表时才有效
     */
    public int attentionState;

    /**
     * 赞状态 0未赞 1已赞
     */
    public int approvalState;

    /**
     * 踩状态 0未踩 1已踩
     */
    public int treadState;

    /**
     * 用户ID
     */
    public String userId;

    /**
     * 用户头像
     */
    public String userAvatar;

    /**
     * 用户名
     */
    public String userName;

    /**
     * 用户简介
     */
    public String userDesc;

    /**
     * 总集数
     */
    public int allEpisodes;

    /**
     * 集数
     */
    public int episodes;


    /**
     * 播放次数
     */
    public String playTimes;

    /**
     * 赞次数
     */
    public int approvalTimes;

    /**
     * 踩次数
     */
    public int treadTimes;

    /**
     * 评论次数
     */
    public int commentTimes;

    /**
     * 粉丝数
     */
    public int fanNum;

    /**
     * 最后更新日期
     */
    public long lastUpdateDate;

    /**
     * 分享链接
     */
    public String shareUrl;

    /**
     * 电影导演，多个导演用,分隔
     */
    public String director;

    /**
     * 电影主演，多个主演用,分隔
     */
    public String actor;

    /**
     * 发布地区
     */
    public String releaseArea;

    /**
     * 发布时间
     */
    public String releaseTime;

    /**
     * 是否已选中
     */
    public boolean isSelected;
}
