/*
 * Lists the coupons that can be claimed for one activity id taken from the launching intent, paged
 * through a pull-to-refresh scroll view. requestCoupons posts a JSON query, and
 * CouponsResponseHandler routes the reply to showCoupons, showError or showNetworkError. The
 * fields pageNumber, refreshing and hasMore are shared with CouponsRefreshListener and
 * CouponsRetryListener, which set them before each request. refreshing decides whether a reply
 * replaces the list and where errors appear, and hasMore gates further pages.
 */
package com.obbetia.irredkey.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.activity.user.a.GetCouponsAdapter;
import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.data.GetCouponsResp;
import com.obbetia.network.api.ApiRequestFactory;
import com.obbetia.utils.UIHelper;
import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetCouponsActivity extends BaseActionBarActivity {
	private Context context;
	PullToRefreshScrollView refreshView;
	LoadTipsView loadTipsView;
	private ListView listView;
	private GetCouponsAdapter couponsAdapter;
	private TextView headerText;
	int activityId;
	int pageNumber = 0;
	/**
	 * True means the next reply replaces the list and errors show in the tip view; false means the
	 * reply is appended and errors appear as toasts.
	 */
	boolean refreshing = true;
	boolean hasMore = true;
	private int[] pageTypes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;

		MyApplication.applyScreenOrientation(this);
		setContentView(R.layout.activity_get_coupons);
		setTitle("领取优惠券");
		setWhiteActionBar();

		Intent intent = getIntent();

		// A missing, empty or non-numeric activity_id extra yields 0; for example 12 gives 12 and
		// abc gives 0.
		if (intent != null) {
			try {
				String id = intent.getStringExtra("activity_id");
				activityId = Integer.parseInt(TextUtils.isEmpty(id) ? "0" : id);
			} catch (Exception e) {
				activityId = 0;
			}
		} else {
			activityId = 0;
		}

		bindViews();
		setupList();
		setupListeners();
	}

	private void bindViews() {
		refreshView = (PullToRefreshScrollView) findViewById(R.id.get_coupons_load_view);
		loadTipsView = (LoadTipsView) findViewById(R.id.get_coupons_load_result);
		listView = (ListView) findViewById(R.id.result_listview);
		listView.setFocusable(false);
		headerText = (TextView) findViewById(R.id.tv_header);
	}

	private void setupList() {
		// BOTH enables pull-down refresh and pull-up loading of the next page.
		refreshView.setMode(PullToRefreshBase.Mode.BOTH);
		couponsAdapter = new GetCouponsAdapter(this);
		listView.setAdapter(couponsAdapter);

		loadTipsView.setVisibility(View.VISIBLE);
		loadTipsView.showTips("加载中...", LoadTipsView.STATUS_LOADING);
		// pageTypes must be set before requestCoupons, which iterates over it.
		pageTypes = new int[]{1, 2, 3};
		pageNumber = 0;
		requestCoupons(pageNumber, activityId);
	}

	/**
	 * The page and the activity id go into the URL built by ApiRequestFactory; the body is a
	 * separate JSON object.
	 */
	void requestCoupons(int page, int activity_id) {
		String url = ApiRequestFactory.couponQueryRequest(page, activity_id).buildUrl();
		DebugLog.debug("GetCouponsActivity", url);


		StringEntity stringEntity = null;
		try {
			JSONObject jsonEntity = new JSONObject();
			JSONArray commTypes = new JSONArray();
			for (int i = 0; i < pageTypes.length; i++) {
				commTypes.put(pageTypes[i]);
			}
			// With org.json, putting a null value removes the key, so product_type does not appear
			// in the body.
			jsonEntity.put("product_type", null);
			jsonEntity.put("c_type", "");
			jsonEntity.put("start_time", 0);
			jsonEntity.put("end_time", 0);
			DebugLog.debug("GetCouponsActivity", jsonEntity.toString());
			stringEntity = new StringEntity(jsonEntity.toString(), "utf-8");
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		ApiRequestFactory.getClient().post(MyApplication.getAppContext(), url, stringEntity, "application/json", new CouponsResponseHandler(this));
	}

	/**
	 * The refresh indicator is stopped before anything else, so a finished pull gesture does not
	 * stay spinning.
	 */
	final void showCoupons(GetCouponsResp resp) {
		if (refreshView != null && refreshView.isRefreshing()) {
			refreshView.onRefreshComplete();
		}

		// An empty data list ends paging in append mode but shows the empty tip in replace mode.
		if (resp.data == null || resp.data.size() == 0) {
			if (!refreshing) {
				hasMore = false;
				loadTipsView.setVisibility(View.GONE);
				ToastUtils.showGlobalShort("没有更多数据啦!");
			} else {
				loadTipsView.setVisibility(View.VISIBLE);
				loadTipsView.showTips("暂无可领取优惠券!", LoadTipsView.STATUS_EMPTY);
			}

			return;
		} else if (resp.code == 403001) {
			UIHelper.toLogin(context);
		} else loadTipsView.setVisibility(View.GONE);

		// Only the first data element is used: its coupon_list fills the adapter, and its
		// activity_title fills the header, with a fixed fallback when the title is empty.
		GetCouponsResp.DataBean bean = resp.data.get(0);
		if (bean.coupon_list == null || bean.coupon_list.size() == 0) {
			loadTipsView.setVisibility(View.VISIBLE);
			loadTipsView.showTips("暂无可领取优惠券!", LoadTipsView.STATUS_EMPTY);
		} else {
			loadTipsView.setVisibility(View.GONE);
			headerText.setText(TextUtils.isEmpty(bean.activity_title) ? "未知" : bean.activity_title);
		}

		// A has_more of 1 or 0 sets hasMore; any other value leaves it unchanged.
		if (1 == bean.has_more) hasMore = true;
		else if (0 == bean.has_more) hasMore = false;

		if (refreshing) {
			couponsAdapter.setBeans(bean.coupon_list);
		} else {
			couponsAdapter.addBeans(bean.coupon_list);
		}

	}

	/**
	 * A 403001 code opens login and the message is still shown. In replace mode the message
	 * appears in the tip view with the code appended, so code 500 gives msg(E:500). In append mode
	 * the list stays and a toast shows the message.
	 */
	void showError(int code, String msg) {
		if (refreshView != null && refreshView.isRefreshing()) {
			refreshView.onRefreshComplete();
		}
		if (code == 403001) {
			UIHelper.toLogin(context);
		}
		if (refreshing) {
			loadTipsView.setVisibility(View.VISIBLE);
			loadTipsView.showTips(msg + "(E:" + code + ")", LoadTipsView.STATUS_EMPTY);
		} else {
			loadTipsView.setVisibility(View.GONE);
			ToastUtils.showGlobalShort(msg);
		}
	}

	/**
	 * Unlike showError, this always shows the tip view in failed status, even while appending.
	 */
	final void showNetworkError(int code, String msg) {
		if (refreshView != null && refreshView.isRefreshing()) {
			refreshView.onRefreshComplete();
		}
		loadTipsView.setVisibility(View.VISIBLE);
		loadTipsView.showTips(msg + "(E:" + code + ")", LoadTipsView.STATUS_FAILED);
	}


	private void setupListeners() {
		// The retry listener on the tip view restarts from page 0 after an error.
		refreshView.setOnRefreshListener(new CouponsRefreshListener(this));
		loadTipsView.setLoadTipsOnClickListener(new CouponsRetryListener(this));
	}

}
