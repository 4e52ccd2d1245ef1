/*
 * Response to a service request; ServiceCallback opens the order screen only when code is 0 and
 * passes service_id on.
 */
package com.obbetia.irredkey.activity.warranty.bean;

public class WarrantyCreateBean {

    public int code;
    public String msg;
    public int service_id;
    public long bxk_id;
    public String url;

    @Override
    public String toString() {
        return "WarrantyCreateBean{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", bxk_id='" + bxk_id + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
