/*
 * Receives the module-list reply for FragmentMall. Both callbacks first end any pull-to-refresh
 * state. A success with parsable data redraws the fragment and stores the list in
 * ModuleListManager, while an empty or failed reply shows the load tips view with a message.
 */
package com.obbetia.irredkey.activity.mall;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.data.ModuleListResp;
import com.obbetia.irredkey.helper.ModuleListManager;

import org.apache.http.Header;
import org.apache.http.HttpStatus;

class HomeDataHandler extends AsyncHttpResponseHandler {
	final FragmentMall fragment;
	HomeDataHandler (FragmentMall fragment){
		super();
		this.fragment=fragment;
	}
    
	@Override
	public void onSuccess(final int statusCode, final Header[] headers, final byte[] responseBody) {
		// Checked before any status test, so refresh state is cleared on every success callback,
		// usable or not.
		if (fragment.refreshing) {
			fragment.refreshing = false;
			fragment.refreshView.j();
		}
		final String responseStr = responseBody != null ? new String(responseBody) : null;
		DebugLog.debug(fragment.tag, "queryHomeData.onSuccess,statusCode: " + statusCode + ",responseBody:" + responseStr);
		// A non-200 success code or an empty body falls through with no view change.
		if (statusCode == HttpStatus.SC_OK && responseBody != null) {
			ModuleListResp resp = fragment.parseModuleList(responseStr);
			if (resp != null && resp.data != null) {
				fragment.loadTipsView.setVisibility(View.GONE);
				fragment.moduleResp = resp;
				fragment.updateViews(resp);
				// Stored after drawing, so later visibility changes and recreated views reuse it
				// instead of requesting again.
				ModuleListManager.setModuleList(fragment.moduleResp);
			} else {
				fragment.loadTipsView.showTips("服务器没给我数据嘞！", LoadTipsView.STATUS_EMPTY);
				fragment.loadTipsView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	public void onFailure(final int statusCode, final Header[] headers, final byte[] responseBody, final Throwable error) {
		DebugLog.debug(fragment.tag, "onFailure,statusCode:" + statusCode);
		error.printStackTrace();
		if (fragment.refreshing) {
			fragment.refreshing = false;
			fragment.refreshView.j();
		}
		// Shows the tips view in its failed state; tapping it retries through
		// LoadTipsClickListener.
		fragment.loadTipsView.showTips("网络有问题（" + statusCode + ")", LoadTipsView.STATUS_FAILED);
		fragment.loadTipsView.setVisibility(View.VISIBLE);
	}
}
