/*
 * Plain holder for one local image, with a builder for the HTTP URI that serves that image by its
 * id.
 */
package com.obbetia.skyclientcenter.local.bean;

import java.sql.Date;

public class LocalImageBean {
    public String data;
    public String title;
    public String bucketName;
    public Date takeTime;
    public long size = 0;
    public String thumb;          //缩略图
    public long id = 0;

    public String getURI(String context, int port) {
        StringBuffer sb = new StringBuffer();
        sb.append("http://").append(context).append(":").append(port).append("/r?id=").append(String.valueOf(id)).append("&type=image");
        return sb.toString();
    }
}
