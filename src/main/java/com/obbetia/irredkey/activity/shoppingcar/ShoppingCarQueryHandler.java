/*
 * Handles the cart list HTTP response for ShoppingCarActivity and writes straight into its
 * package-visible fields and views. A 200 response with code 0 and a data list replaces
 * orderItems, refreshes the adapter and compute view to suit the current mode, and updates the
 * empty state. Code 403001 clears the stored user and opens login with request code 1, and the
 * activity's onActivityResult then decides between reloading and finishing. Any other outcome
 * shows an error tip.
 */
package com.obbetia.irredkey.activity.shoppingcar;

import android.content.Intent;
import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.irredkey.activity.login.CoocaaCaptchaLoginActivity;
import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.irredkey.data.ShoppingCarResp;
import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

import org.apache.http.Header;

class ShoppingCarQueryHandler extends AsyncHttpResponseHandler {
	final ShoppingCarActivity activity;
	
	ShoppingCarQueryHandler(ShoppingCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// Decodes the body with the platform default charset.
		String bodyText = new String(responseBody);
		DebugLog.debug(activity.TAG, "queryData.onSuccess," + "statusCode: " + statusCode + ",responseBody:" + bodyText);
		if (statusCode == 200 && bodyText != null) {
			// 解析json
			ShoppingCarResp resp = activity.parseResponse(bodyText);
			if (resp != null && resp.data != null && resp.code == 0) {
				activity.showContent();
				// Must run before orderItems is replaced, since it reads the old list's selection
				// flags by index; only edit mode keeps a selection.
				if (activity.orderItems.size() > 0 && activity.mode == 2) {
					activity.restoreSelection(resp);
				}
				activity.orderItems = resp.data;

				activity.computeCountView.setVisibility(View.VISIBLE);

				activity.hasMore = resp.has_more;

				activity.adapter.setItems(activity.orderItems);

				activity.computeCountView.setData(activity.orderItems);
				if (activity.mode == 1) {
					activity.computeCountView.updatePriceAndButton();
				} else {
					activity.computeCountView.updateDeleteButton();
				}
				activity.adapter.notifyDataSetChanged();
				activity.listView.j();
				activity.updateEmptyState();

			} else {
				// An expired token returns early without the error tip, leaving the login result
				// to trigger a reload through onActivityResult.
				if (resp != null && resp.code == 403001) {
					UserInfoCenter.getInstance().setUserInfo(null);
					Intent intent = new Intent(activity, CoocaaCaptchaLoginActivity.class);
					activity.startActivityForResult(intent, 1);
					ToastUtils.showShort(activity, activity.getResources().getString(R.string.user_token_failure));
					return;
				}
				// Reached for a null response, a missing data list or any code other than 0 and
				// 403001.
				activity.loadTipsView.showTips("数据解析错误", LoadTipsView.STATUS_FAILED);
				activity.listView.j();
			}
		} else {
			activity.loadTipsView.showTips("数据解析错误", LoadTipsView.STATUS_FAILED);
			activity.listView.j();
		}

	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		DebugLog.debug(activity.TAG, "queryData.onFailure," + "statusCode: " + statusCode);
		// The tip is shown on every failure, but the toast and j() run only when the request came
		// from pull-to-refresh.
		activity.loadTipsView.showTips("网络错误！", LoadTipsView.STATUS_EMPTY);
		if(activity.isRefreshing){
			ToastUtils.showShort(activity, "网络出错了！");
			activity.listView.j();
		}
	}
}
