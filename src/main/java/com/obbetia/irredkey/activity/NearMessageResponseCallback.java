/*
 * Handles replies to request 5000 for nearby messages. When code is "0" it passes the data items
 * to showResult, and otherwise it shows the server's msg.
 */
package com.obbetia.irredkey.activity;

import android.text.TextUtils;

import com.obbetia.common.ResultItem;
import com.obbetia.irredkey.base.BaseResponseHandler;
import com.obbetia.network.response.NetworkResponse;
import com.obbetia.utils.UIHelper;
import com.zcl.zredkey.R;

class NearMessageResponseCallback extends BaseResponseHandler {
	final NearMessageActivity activity;

	NearMessageResponseCallback(NearMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void process(NetworkResponse response, int requestCode) {
		ResultItem ret = response.parse(ResultItem.class);
		if (5000 == requestCode) {
			String code = ret.getString("code");
			if (!"0".equals(code)) {// 请求失败
				String message = ret.getString("msg");
				// An empty msg falls back to the generic server error string, so a failed request
				// always shows some message.
				if (TextUtils.isEmpty(message)) {
					message = activity.getString(R.string.server_error_tip);
				}
				UIHelper.showMessage(activity.context, message);
			} else {
				java.util.List<ResultItem> items = ret.getItems("data");
				activity.showResult(items);
			}

		}
	}

	/**
	 * Returned errors and network errors have empty handlers, so showResult is not called on those
	 * paths.
	 */
	@Override
	public void onReturnError(NetworkResponse response, ResultItem ret, int requestCode) {
	}

	@Override
	public void onNetError(int requestCode) {
	}

}
