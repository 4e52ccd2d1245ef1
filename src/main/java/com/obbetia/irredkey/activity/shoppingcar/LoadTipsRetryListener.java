/*
 * Retry handler for the load-tips view: it switches the view back to the loading image and sends
 * the cart request again, and the response handler then replaces the tips with content or an
 * error.
 */
package com.obbetia.irredkey.activity.shoppingcar;

import android.view.View;

import com.obbetia.irredkey.activity.views.LoadTipsView;

class LoadTipsRetryListener implements View.OnClickListener{
	final ShoppingCarActivity activity;
	LoadTipsRetryListener(ShoppingCarActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.loadTipsView.setLoadTipsIV(LoadTipsView.STATUS_LOADING);
		activity.requestData();
	}

}
