package com.obbetia.video.data.redpacket;

/**
 * 获取刮刮卡的返回内容块
 * */
public class ScratchResp {

    /**
     * 状态码
     */
    public int code;

    /**
     * 信息
     */
    public String msg;

    /**
     * 刮刮卡数据
     */
    public Scratch data;
}
