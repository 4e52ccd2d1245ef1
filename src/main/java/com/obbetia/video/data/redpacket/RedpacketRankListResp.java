/*
 * Unlike the other redpacket responses, code is a String here; it also carries total_num and
 * has_more beside the rank rows.
 */
package com.obbetia.video.data.redpacket;

import java.util.List;

public class RedpacketRankListResp {

    /**
     * 状态码
     */
    public String code;

    /**
     * 信息
     */
    public String msg;
    /**
     * 总的条目数
     */
    public int total_num;
    /**
     * 是否有更多
     */
    public int has_more;

    public List<RedpacketRankList> data;
}
