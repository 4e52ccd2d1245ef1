package com.obbetia.video.data.redpacket;

//我的涂刮卡

public class ScratchResult {

    /**
     * 刮刮卡ID
     */
    public String ttgua_id;

    /**
     * 图片路径
     */
    public String poster_url;

    /**
     * 播放地址
     */
    public String play_url;

    /**
     * 类型名称
     */
    public String award_type_name;

    /**
     * 名称
     */
    public String content;
}
