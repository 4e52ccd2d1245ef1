/*
 * Handles replies to the mall list request. A valid reply with request code 3000 passes its data
 * items and has_more flag to the fragment, while any failure makes the fragment show an empty
 * result.
 */
package com.obbetia.irredkey.activity.fragment;

import com.obbetia.common.ResultItem;
import com.obbetia.irredkey.base.BaseResponseHandler;
import com.obbetia.network.response.NetworkResponse;
import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

import java.util.List;

class MallResultCallback extends BaseResponseHandler {

	final ObbetiaMallFragment fragment;

	MallResultCallback(ObbetiaMallFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void process(NetworkResponse response, int requestCode) {
		ResultItem result = response.parse(ResultItem.class);
		// Only code 3000, the one loadData sends, is handled; replies with other codes are
		// ignored.
		if (requestCode == 3000) {

			if (this.fragment.checkResult(result)) {
				List<ResultItem> items = result.getItems("data");
				Boolean hasmore = result.getBoolean("has_more");
				this.fragment.showResult(items, hasmore);
			} else {
				this.fragment.showResult(null, false);
				String code = result.getString("code");
				// checkResult already toasts for 403001 and 403004, so the server message is shown
				// only for other codes and never twice.
				if (this.fragment.isNormalCode(code)) {
					ToastUtils.showGlobalLong(result.getString("msg"));
				}
			}

		}

	}

	@Override
	public void onReturnError(NetworkResponse response, ResultItem error,
			int requestCode) {
		this.fragment.showResult(null, false);
		showErrorMessage(context
				.getString(R.string.system_data_error_message));
	}

	@Override
	public void onNetError(int requestCode) {
		this.fragment.showResult(null, false);
		showErrorMessage(context.getString(R.string.system_net_error_message));
	}

}
