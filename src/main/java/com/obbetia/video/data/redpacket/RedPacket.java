/*
 * One red packet record: coin amount, packet type and insert time as a long, with the holder's
 * mobile, avatar and address.
 */
package com.obbetia.video.data.redpacket;

public class RedPacket {

    /**
     * 获得红包利是的奖品
     */
    public int coin;

    /**
     * 红包类型
     */
    public int redpack_type;

    /**
     * 记录插入的时间
     */
    public long insert_tick;

    /**
     * 用户的手机号
     */
    public String mobile;

    /**
     * 用户的头像
     */
    public String avatar;

    /**
     * 地址
     */
    public String address;
}
