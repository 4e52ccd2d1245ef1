package com.obbetia.video.data.redpacket;

/**
 * 合作商的信息
 * */
public class PartnerInfo {

    /**
     * 合作商的名字
     */
    public String partner_name;

    /**
     * 合作商的logo地址
     */
    public String partner_logo;

    /**
     * 合作商的广告链接图片
     */
    public String adver_pic_url;

    /**
     * 合作商的广告链接
     */
    public String adver_web_url;

    /**
     * 合作商的广告id
     */
    public String adver_id;
}
