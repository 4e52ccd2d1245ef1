/*
 * Carries its own code and msg beside totals of gold, balance and integral, with no data wrapper.
 */
package com.obbetia.video.data.redpacket;

public class Property {

    /**
     * 状态码
     */
    public int code;

    /**
     * 信息
     */
    public String msg;

    /**
     * 总的金币数
     */
    public int total_gold;

    /**
     * 总的话费的数量
     */
    public int total_balance;

    /**
     * 总的积分的数量
     */
    public int total_integral;
}
