/*
 * Holds WeChat Pay settings as static fields: a fixed app id, the unified-order endpoint and a
 * client IP, plus merchant values that stay null until updateInfo copies them from a JSON object.
 */
package com.obbetia.common;

import android.util.Log;

import org.json.JSONObject;

public final class WXPayConstants {
    private static final String TAG = "WXPayConstants";
    //本APP WX_APP_ID
    public final static String ZJDJ_WX_APP_ID   = "YOUR_WX_APP_ID";
    //下单请求URL
    public static final String pay_unifiedorder_url = "https://api.mch.weixin.qq.com/pay/unifiedorder";
    //微信支付APP_ID
    public static String PAY_APP_ID;
    //微信商户号
    public static String MCH_ID;
    //支付密钥
    public static String API_KEY;
    //APP服务器回调通知的微信支付结果接口URL
    public static String notify_url;
    //通用的微信支付结果回调接口
    public static String general_notify_url;
    public static String spbill_create_ip = "127.0.0.1";//APP和网页支付提交用户端ip，Native支付填调用微信支付API的机器IP。

    /**
     * Missing keys become empty strings, since optString returns "" rather than null; a null
     * argument throws. The JSON's notify_url key fills general_notify_url.
     */
    public static void updateInfo(JSONObject remind) {
        PAY_APP_ID = remind.optString("app_id");
        MCH_ID = remind.optString("mch_id");
        API_KEY = remind.optString("pay_key");
        general_notify_url = remind.optString("notify_url");

        Log.d(TAG, "general_notify_url: " + general_notify_url);
    }
}
