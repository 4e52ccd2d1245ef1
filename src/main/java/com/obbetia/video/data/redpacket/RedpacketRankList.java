/*
 * One rank row: mobile, avatar and address, plus ints for today_times, all_times, gold, balance
 * and integral.
 */
package com.obbetia.video.data.redpacket;

public class RedpacketRankList {

    /**
     * 手机号
     */
    public String mobile;

    /**
     * 头像
     */
    public String avatar;
    /**
     * 地址
     */
    public String address;

    public int today_times;
    public int all_times;
    public int gold;
    public int balance;
    public int integral;
}
