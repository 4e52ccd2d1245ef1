/*
 * Handles the reply to order evaluation request 2000. On success it shows a toast, returns
 * RESULT_OK with the order's position in the "position" extra and closes the activity. On failure
 * it shows the server's msg when checkResultCode accepts the code.
 */
package com.obbetia.irredkey.activity;

import android.app.Activity;
import android.content.Intent;

import com.obbetia.common.ResultItem;
import com.obbetia.irredkey.base.BaseResponseHandler;
import com.obbetia.network.response.NetworkResponse;
import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

class OrderEvaluateResponseCallback extends BaseResponseHandler {

	final OrderEvaluateActivity activity;

	OrderEvaluateResponseCallback(OrderEvaluateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void process(NetworkResponse response, int requestCode) {
		ResultItem ret = response.parse(ResultItem.class);
		if (2000 == requestCode) {
			if (activity.checkResult(ret)) {
				ToastUtils.showGlobalLong(activity.getResources().getString(
						R.string.evaluate_success_tip));
				Intent data = new Intent();
				// The position extra carries activity.order.pos back to the activity that started
				// this one for a result.
				data.putExtra("position", activity.order.pos);
				activity.setResult(Activity.RESULT_OK, data);
				activity.closeActivity();
			} else {
				String code = ret.getString("code");
				if (activity.checkResultCode(code)) {
					ToastUtils.showGlobalLong(ret.getString("msg"));
				}
			}
		}
	}

}
