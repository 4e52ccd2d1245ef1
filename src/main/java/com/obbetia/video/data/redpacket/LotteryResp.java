package com.obbetia.video.data.redpacket;

/**
 * 抢一个红包返回的对象实体
 * */
public class LotteryResp {

    /**
     * 状态码
     */
    public int code;

    /**
     * 信息
     */
    public String msg;

    /**
     * 抢红包结果
     */
    public Lottery data;

}
