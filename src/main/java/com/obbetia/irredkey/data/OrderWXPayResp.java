package com.obbetia.irredkey.data;

import com.google.gson.annotations.SerializedName;

/** The server's WeChat prepay answer for an order. */
public class OrderWXPayResp {
    public int code;
    public String msg;
    public String order_code;
    public OrderWXPayData data;

    /** What the WeChat SDK's PayReq needs. */
    public static class OrderWXPayData {
        public String appid;
        public String partnerid;
        public String prepayid;
        public String noncestr;
        public String timestamp;
        public String sign;
        @SerializedName("package")
        public String packageValue;
    }
}
