package com.obbetia.video.data.redpacket;

import java.util.List;

/**
 * 获取我的涂刮卡
 * */
public class ScratchResultResp {

    /**
     * 状态码
     */
    public int code;

    /**
     * 信息
     */
    public String msg;
    /**
     * 是否有更多 1 有，0 没有
     */
    public int has_more;

    /**
     * 数据列表
     */
    public List<ScratchResult> data;
}
