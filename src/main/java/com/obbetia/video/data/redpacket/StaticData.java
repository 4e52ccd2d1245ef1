package com.obbetia.video.data.redpacket;

/**
 * 静态资源信息
 * */
public class StaticData {

    /**
     * 音乐的url
     */
    public String music_url;

    /**
     * 背景的url
     */
    public String background_url;
}
