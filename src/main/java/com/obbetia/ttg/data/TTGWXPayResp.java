package com.obbetia.ttg.data;

import com.google.gson.annotations.SerializedName;

/** The server's WeChat prepay answer for a wallet top-up. */
public class TTGWXPayResp {
    public int code;
    public String msg;
    public String order_code;
    public TTGWXPayData data;

    /** What the WeChat SDK's PayReq needs. */
    public static class TTGWXPayData {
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
