/*
 * Turns the WeChat SDK pay result, delivered through WxPayCallback after payWithWeChat, into calls
 * on the caller's ResultCallback. errCode 0 calls onSuccess with the localized ok text. Codes -2
 * and -1 call onError with the localized cancel or error text. Every other code, -4 included,
 * passes the SDK's errStr through unchanged.
 */
package com.obbetia.ttg.order.pay;

import com.obbetia.irredkey.app.MyApplication;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.zcl.zredkey.R;
import com.zcl.zredkey.wxapi.WxPayCallback;

/*********************************************************************
 * WXPayResultListener:
 *           处理微信支付传递
 ********************************************************************/
class WXPayResultListener implements WxPayCallback {

    final ResultCallback callback;
    final OrderPayNetwork network;

    WXPayResultListener(OrderPayNetwork network, ResultCallback callback) {
        this.network = network;
        this.callback = callback;
    }

    @Override
    public void onPayResult(BaseResp resp) {
        String result;

        // onSuccess receives a display String here, not order data; whether the server recorded
        // the payment is asked separately through getWXPayOrderStatus.
        switch (resp.errCode) {
            case 0:
                result = MyApplication.getAppContext().getResources().getString(R.string.pay_result_ok);
                callback.onSuccess(result);
                break;
            case -2:
                result = MyApplication.getAppContext().getResources().getString(R.string.pay_result_cancel);
                callback.onError(resp.errCode, result);
                break;
            case -1:
                result = MyApplication.getAppContext().getResources().getString(R.string.pay_result_error);
                callback.onError(resp.errCode, result);
                break;
            case -4:
                callback.onError(resp.errCode, resp.errStr);
                break;
            default:
                callback.onError(resp.errCode, resp.errStr);
                break;
        }
    }
}
