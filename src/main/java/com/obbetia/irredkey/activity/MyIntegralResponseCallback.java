/*
 * Turns the integral list reply into a call to the activity's showResult. It passes the data items
 * on code "0" and null on every failure, whether a server error code, a returned error or a
 * network error. In process, only request code 0 is handled.
 */
package com.obbetia.irredkey.activity;

import com.obbetia.common.ResultItem;
import com.obbetia.irredkey.base.BaseResponseHandler;
import com.obbetia.network.response.NetworkResponse;
import com.obbetia.utils.UIHelper;
import com.zcl.zredkey.R;

class MyIntegralResponseCallback extends BaseResponseHandler {

	final MyIntegralActivity activity;

	MyIntegralResponseCallback(MyIntegralActivity activity) {
		this.activity = activity;
	}

	@Override
	public void process(NetworkResponse response, int requestCode) {
		if(0 ==requestCode){
			ResultItem ret = response.parse(ResultItem.class);
			String code = ret.getString("code");
			if("0".equals(code)){//加载成功
				java.util.List<ResultItem> integrals = ret.getItems("data");
				activity.showResult(integrals);
			}else{
				activity.showResult(null);
				String message = ret.getString("msg");
				// Code 403001 shows the token failure string in a dialog of type 1 instead of the
				// server's msg. Other failure codes show msg as a plain message.
				if ("403001".equals(code)) {
					// token 失效
					String errorMsg = activity.getString(
							R.string.user_token_failure);
					UIHelper.showMyDialog(activity.context,errorMsg , 1);
				} else {
					UIHelper.showMessage(activity.context,message);
				}

			}
		}

	}

	@Override
	public void onReturnError(NetworkResponse response, ResultItem ret, int requestCode) {
		// Returned errors and network errors show a fixed system message and still call
		// showResult(null).
		String message = context.getString(R.string.system_data_error_message);
		showErrorMessage(message);
		activity.showResult(null);
	}

	@Override
	public void onNetError(int requestCode) {
		String message = context.getString(R.string.system_net_error_message);
		showErrorMessage(message);
		activity.showResult(null);
	}



}
