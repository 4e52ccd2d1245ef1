package com.obbetia.video.data.redpacket;

import java.util.List;

/**
 * 大奖记录的响应信息
 * */
public class AwardResp {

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
    public List<Award> data;

}
