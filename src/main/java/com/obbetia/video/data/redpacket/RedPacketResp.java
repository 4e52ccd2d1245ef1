package com.obbetia.video.data.redpacket;

import java.util.List;

/**
 * 获取每个红包的的响应信息
 * */
public class RedPacketResp {

    /**
     * 状态码
     */
    public int code;

    /**
     * 信息
     */
    public String msg;

    /**
     * 数据列表
     */
    public List<RedPacket> data;
}
