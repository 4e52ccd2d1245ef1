/*
 * Receives the WeChat SDK's payment result for a PayDetailActivity, records an analytics event
 * with its error code and string, and then reacts by errCode. Code 0 shows a success toast, sets
 * RESULT_OK, calls queryPayStatus to check with the server, and records a wxpay_success event
 * valued at payTotalFee. Every other code only shows a toast.
 */
package com.obbetia.irredkey.activity.order;

import android.app.Activity;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.umeng.analytics.MobclickAgent;
import com.zcl.zredkey.R;
import com.zcl.zredkey.wxapi.WxPayCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 微信支付结果处理器
 */
class WxPayResultHandler implements WxPayCallback {

    final PayDetailActivity activity;

    WxPayResultHandler(PayDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPayResult(BaseResp resp) {
        activity.dismissLoading();
        // The loading indicator is dismissed before this check, so it goes away even when the
        // context is null and nothing else runs.
        if(activity.context == null){
            return;
        }
        Map<String,String> map = new HashMap<>();
        map.put("error_code",""+resp.errCode);
        map.put("error_str",""+resp.errStr);
        MobclickAgent.onEvent(activity, "wxpay_status", map);
        switch (resp.errCode) {
            case 0:
                Toast.makeText(activity.context, R.string.pay_result_ok, Toast.LENGTH_LONG).show();
                activity.setResult(Activity.RESULT_OK);
                activity.queryPayStatus();

                Map<String,String> mapS = new HashMap<>();
                // service_type comes from the first product in orderData; with no order or no
                // products, the event is sent with an empty map.
                if(activity.orderData != null && !activity.orderData.product_msg.isEmpty()) {
                    mapS.put("service_type", "" + activity.orderData.product_msg.get(0).service_type);
                }
                MobclickAgent.onEventValue(activity,"wxpay_success",mapS,activity.payTotalFee);
                break;
            case -1:
                Toast.makeText(activity.context, R.string.pay_result_error, Toast.LENGTH_LONG).show();
                break;
            case -2:
                Toast.makeText(activity.context, R.string.pay_result_cancel, Toast.LENGTH_LONG).show();
                break;
            // Code -4 and the default case both show the SDK's own errStr text.
            case -4:
                Toast.makeText(activity.context, resp.errStr, Toast.LENGTH_LONG).show();
                break;
            default:
                Toast.makeText(activity.context, resp.errStr, Toast.LENGTH_LONG).show();
                break;
        }
    }
}
