/*
 * Int code and msg wrapping a single PartnerInfo record.
 */
package com.obbetia.video.data.redpacket;

public class PartnerInfoResp {

    /**
     * 状态码
     */
    public int code;

    /**
     * 信息
     */
    public String msg;

    /**
     * 具体信息
     * */
    public PartnerInfo data;

}
