/*
 * Receives the result intent WeChat sends after a payment, passes the BaseResp to the
 * WxPayCallback held in a static field, and finishes. The paying screen sets the callback with
 * setPayCallback and drops it with clearPayCallback or release. Because the field is static, every
 * instance of this screen reports to the same callback.
 */
package com.zcl.zredkey.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * The screen WeChat opens when a payment ends: it hands the result to the callback that the paying
 * screen registered, then closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private static WxPayCallback payCallback;
    private IWXAPI api;

    public static void setPayCallback(WxPayCallback callback) {
        payCallback = callback;
    }

    public static void clearPayCallback() {
        payCallback = null;
    }

    public static void release() {
        clearPayCallback();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // If the SDK cannot handle the intent, no onResp will follow, so the screen closes at
        // once.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the newest result rather than the intent that
        // created the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // The static is read once into a local, so a clearPayCallback on another thread cannot
        // null it between the check and the call.
        WxPayCallback callback = payCallback;
        if (callback != null) {
            callback.onPayResult(resp);
        }
        // The screen finishes whether or not a callback is registered, so it never lingers after a
        // result.
        finish();
    }
}
