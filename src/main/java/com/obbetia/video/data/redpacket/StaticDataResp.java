/*
 * Int code and msg wrapping a StaticData record of music and background urls.
 */
package com.obbetia.video.data.redpacket;

public class StaticDataResp {
    /**
     * 状态码
     */
    public int code;

    /**
     * 信息
     */
    public String msg;

    /**
     * 静态资源数据
     */
    public StaticData data;

}
