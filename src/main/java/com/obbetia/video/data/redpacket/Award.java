/*
 * One prize record: coin amount, award type, insert time as a long, the winner's mobile, avatar
 * and address, and the prize text and picture.
 */
package com.obbetia.video.data.redpacket;

public class Award {

    /**
     * 获得红包利是的奖品
     */
    public int coin;

    /**
     * 奖品类型
     */
    public int award_type;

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

    /**
     * 奖品的信息
     */
    public String award_speech;

    /**
     * 奖品的图片
     */
    public String award_pic;
}
