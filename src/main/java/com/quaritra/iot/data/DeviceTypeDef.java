/*
 * Integer IDs for device categories, with EMPTY at -1 and OTHER at 0; values do not follow
 * declaration order, since DVD_CD is 4 and FAN is 5.
 */
package com.quaritra.iot.data;

public class DeviceTypeDef {
    /**
     * EMPTY is the only negative value; every other category is zero or above.
     */
    public static final int EMPTY = -1;
    public static final int OTHER = 0;
    /**
     * 电视
     */
    public static final int TV = 1;
    /**
     * 机顶盒
     */
    public static final int STB = 2;
    /**
     * 空调
     */
    public static final int AC = 3;
    /**
     * 风扇
     */
    public static final int FAN = 5;
    /**
     * DVD
     */
    public static final int DVD_CD = 4;
    /**
     * 功放
     */
    public static final int AMP = 6;
    /**
     * 音箱
     */
    public static final int AUD = 7;
    public static final int WAC = 8;
    /**
     * 投影
     */
    public static final int PROJ = 9;
    /**
     * VCR
     */
    public static final int VCR = 10;
    public static final int AUTO_MEDIA = 11;
    /**
     * 浴霸
     */
    public static final int BATH = 12;
    /**
     * 空气净化器
     */
    public static final int AIR_PURIFIER = 13;
    /**
     * 电热
     */
    public static final int ELECTRIC_WARM = 14;
}
