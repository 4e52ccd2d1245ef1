/*
 * Handler for the order-type request that decides how the order screen is laid out. A code of 0
 * hides the load-tips view and, based on show_type, installs one of two adapters. One is a
 * clean-service adapter whose changes recompute the total; the other is a service-list adapter
 * whose deletions remove items. Any other code, a parse error or a null body shows a fixed
 * empty-state message. The installed listeners reach the activity through this handler's activity
 * field.
 */
package com.obbetia.irredkey.activity.order;

import android.text.TextUtils;
import android.view.View;

import com.obbetia.irredkey.activity.order.adapter.CleanServiceAdapter;
import com.obbetia.irredkey.activity.order.adapter.ServiceListAdapter;
import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.utils.android.PriceUtils;

import org.apache.http.Header;
import org.json.JSONObject;

class OrderTypeResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final OrderActivity activity;

	OrderTypeResponseHandler(OrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		DebugLog.debug("OrderActivity", "queryOrderType.onFailure,statusCode:" + statusCode);
		error.printStackTrace();
		this.activity.loadTipsView.showTips("网络有问题（" + statusCode + ")", LoadTipsView.STATUS_FAILED);
		this.activity.loadTipsView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String body = responseBody == null ? null : new String(responseBody);
		DebugLog.debug("OrderActivity", "queryOrderType.onSuccess,statusCode: " + statusCode + ",responseBody:" + body);
		// The if/else has no braces, so the try block is the whole then-branch.
		if ((statusCode == 200) && (responseBody != null))
			try {
				JSONObject jsonObject = new JSONObject(body);
				if (jsonObject.getInt("code") == 0) {
					this.activity.loadTipsView.setVisibility(View.GONE);
					// All four fields are read before branching. A missing key throws, which lands
					// in the catch, even if the chosen layout would not use that field.
					JSONObject json = jsonObject.getJSONObject("data");
					String showContent = json.getString("show_content");
					String priceExplain = json.getString("price_explain");
					int price = json.getInt("price");
					int showType = json.getInt("show_type");
					// Show type 2 hides the edit text and the visit-fee description and keeps a
					// fixed price label. The price text is left for ServiceTotalListener to fill
					// when items change.
					if (showType == 2) {
						this.activity.serviceTipsText.setText("添加要清洗的家电");
						this.activity.serviceLabelText.setText("清洗项目");
						this.activity.editText.setVisibility(View.GONE);
						this.activity.cleanServiceAdapter = new CleanServiceAdapter(this.activity);
						this.activity.cleanServiceAdapter.setChangeListener(new ServiceTotalListener(this));
						this.activity.deviceListView.setAdapter(this.activity.cleanServiceAdapter);
						this.activity.priceLabelText.setText("订单金额");
						this.activity.visitFeeDescText.setVisibility(View.GONE);
					} else if (showType == 1) {
						this.activity.editText.setVisibility(View.VISIBLE);
						this.activity.deviceAdapter = new ServiceListAdapter(this.activity);
						this.activity.deviceAdapter.setDeleteListener(new ServiceItemRemoveListener(this));
						this.activity.deviceListView.setAdapter(this.activity.deviceAdapter);
						this.activity.priceLabelText.setText("初步检测费");
						this.activity.visitFeeDescText.setVisibility(View.VISIBLE);
						if (!TextUtils.isEmpty(showContent))
							this.activity.visitFeeDescText.setText(showContent);
						if (!TextUtils.isEmpty(priceExplain))
							this.activity.priceLabelText.setText(priceExplain);
						this.activity.priceText.setText("¥" + PriceUtils.getPrice(price));
					}
				} else {
					this.activity.loadTipsView.showTips("\u670d\u52a1\u5668\u6ca1\u7ed9\u6211\u6570\u636e\u561e\uff01", LoadTipsView.STATUS_EMPTY);
					this.activity.loadTipsView.setVisibility(View.VISIBLE);
				}
			} catch (Exception exception) {
				exception.printStackTrace();
				this.activity.loadTipsView.showTips("\u670d\u52a1\u5668\u6ca1\u7ed9\u6211\u6570\u636e\u561e\uff01", LoadTipsView.STATUS_EMPTY);
				this.activity.loadTipsView.setVisibility(View.VISIBLE);
			}
		else if (responseBody == null) {
			this.activity.loadTipsView.showTips("\u670d\u52a1\u5668\u6ca1\u7ed9\u6211\u6570\u636e\u561e\uff01", LoadTipsView.STATUS_EMPTY);
			this.activity.loadTipsView.setVisibility(View.VISIBLE);
		}
	}
}
