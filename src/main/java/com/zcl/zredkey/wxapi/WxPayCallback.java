package com.zcl.zredkey.wxapi;

import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Receives the result of a WeChat payment that WXPayEntryActivity is handed back.
 */
public interface WxPayCallback {
    void onPayResult(BaseResp resp);
}
