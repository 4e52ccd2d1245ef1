/*
 * Handles the reply to a hot events request. On success it parses the JSON body with Gson into a
 * HotEventsBean, and when code is 0 with data, it stores the events on the activity and fills the
 * adapter. Failures and parse errors show a "load failed" toast. Both onFailure and onSuccess end
 * by calling j() on the list, dismissing the loading view and making the list visible.
 */
package com.obbetia.irredkey.activity;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.irredkey.activity.adapter.HotEventsAdapter;
import com.obbetia.irredkey.bean.HotEventsBean;
import com.obbetia.utils.Logger;
import com.obbetia.utils.android.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.apache.http.Header;

class HotEventsResponseHandler extends AsyncHttpResponseHandler {

	final HotEventsActivity activity;
	/**
	 * The url is used only to log the request address when a reply succeeds.
	 */
	final String url;
	/**
	 * HotEventsRefreshListener passes false here. When the value is false, each failure path also
	 * calls j() on the list before the shared ending.
	 */
	final boolean showLoading;

	HotEventsResponseHandler(HotEventsActivity activity, String url, boolean showLoading) {
		this.activity = activity;
		this.url = url;
		this.showLoading = showLoading;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		if (!showLoading) {
			activity.pullToRefreshList.j();
		}
		ToastUtils.showGlobalShort("加载失败");
		Logger.e("HotEventActivity", "onFailure");
		activity.pullToRefreshList.j();
		activity.dismissLoading();
		activity.pullToRefreshList.setVisibility(View.VISIBLE);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String str = new String(responseBody);
		Logger.e("HotEventsActivity", "url:" + url);
		Logger.e("HotEventsActivity", str);
		Gson gson = new Gson();

		HotEventsBean hotEventsBean = new HotEventsBean();
		try {
			// If parsing throws, hotEventsBean keeps the default instance made above, and the code
			// checks below run against it. Gson returns null for an empty body, which the null
			// check covers.
			hotEventsBean = gson.fromJson(str, HotEventsBean.class);
		} catch (JsonSyntaxException e) {
			if (!showLoading) {
				activity.pullToRefreshList.j();
			}
			ToastUtils.showGlobalShort("加载失败");
			Logger.e("HotEventsActivity", "jsonError");
			e.printStackTrace();
		}

		if (hotEventsBean != null) {

			int code = hotEventsBean.getCode();
			String msg = hotEventsBean.getMsg();

			if (code == 0 && hotEventsBean.getData() != null) {

				activity.hotEvents = hotEventsBean.getData();
				// The adapter is created and attached on the first successful load. Later loads
				// clear and refill that same adapter and notify it, so the list keeps one adapter
				// instance.
				if (activity.adapter == null) {
					activity.adapter = new HotEventsAdapter(activity);
					activity.adapter.addEvents(activity.hotEvents);
					activity.listView.setAdapter(activity.adapter);
				} else {
					activity.adapter.clearEvents();
					activity.adapter.addEvents(activity.hotEvents);
					activity.adapter.notifyDataSetChanged();
				}

			} else if (code == 1) {
				if (!showLoading) {
					activity.pullToRefreshList.j();
				}
				ToastUtils.showGlobalShort("加载失败");
				Logger.e("HotEventActivity", msg);
			}
		}
		activity.pullToRefreshList.j();
		activity.dismissLoading();
		activity.pullToRefreshList.setVisibility(View.VISIBLE);
	}
}
