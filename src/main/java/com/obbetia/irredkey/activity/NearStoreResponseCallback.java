/*
 * Handles the nearby store reply to request 4000. When the activity's checkResult accepts the
 * reply, it sets fromAddressSelect and shows the shops items. Otherwise, if checkResultCode
 * accepts the code, it shows the server's msg.
 */
package com.obbetia.irredkey.activity;

import com.obbetia.common.ResultItem;
import com.obbetia.irredkey.base.BaseResponseHandler;
import com.obbetia.network.response.NetworkResponse;
import com.obbetia.utils.UIHelper;

class NearStoreResponseCallback extends BaseResponseHandler {

	final NearStoreActivity activity;

	NearStoreResponseCallback(NearStoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void process(NetworkResponse response, int requestCode) {
		ResultItem ret = response.parse(ResultItem.class);
		String code = ret.getString("code");
		if (4000 == requestCode) {
			if (activity.checkResult(ret)) {
				activity.fromAddressSelect = true;
				java.util.List<ResultItem> sites = ret.getItems("shops");
				activity.showStores(sites);
			} else if (activity.checkResultCode(code)) {
				String message = ret.getString("msg");
				UIHelper.showMessage(activity.context, message);
			}
		}
	}

}
