/*
 * Result of one grab: a coin amount and the red packet type.
 */
package com.obbetia.video.data.redpacket;

public class Lottery {

    /**
     * 红包的金币
     */
    public int coin;

    /**
     * 红包的奖品的类型
     */
    public int redpack_type;
}
