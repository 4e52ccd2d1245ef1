/*
 * Receives the WeChat Pay SDK result for one prepay response, dismissing loading and toasting the
 * outcome. Only ERR_OK goes further, calling requestPrepay with the order code from the captured
 * response. Error and cancel results just show a toast.
 */
package com.obbetia.ttg.wallet;

import com.obbetia.ttg.data.TTGWXPayResp;
import com.obbetia.utils.android.ToastUtils;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.zcl.zredkey.R;
import com.zcl.zredkey.wxapi.WxPayCallback;

class RechargePayCallback implements WxPayCallback {

	final TTGRechargeActivity activity;
	final TTGWXPayResp        resp;


	RechargePayCallback(TTGRechargeActivity activity, TTGWXPayResp data) {
		this.activity = activity;
		resp = data;
	}

	@Override
	public void onPayResult(BaseResp baseResp) {
		activity.dismissLoading();
		switch (baseResp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				ToastUtils.showGlobalShort(R.string.pay_result_ok);
				activity.requestPrepay(resp.order_code);
				break;
			case BaseResp.ErrCode.ERR_COMM:
				ToastUtils.showGlobalShort(R.string.pay_result_error);
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				ToastUtils.showGlobalShort(R.string.pay_result_cancel);
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
			// ERR_AUTH_DENIED and any unlisted code show the SDK's own errStr text.
			default:
				ToastUtils.showGlobalShort(baseResp.errStr);
		}
	}
}
