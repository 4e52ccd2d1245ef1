/*
 * Shows the user's points total and a pull-to-refresh list of point records, paged by the id of
 * the last record received. A user who is not logged in is sent to login, with this class name
 * stored under "jumpClassName", and the views are never set up. Each onResume resets lastId to 0
 * and calls loadIntegrals, which sends a point-detail request with requestCallback, a
 * MyIntegralResponseCallback built with this activity. showResult then clears the adapter for a
 * first page, appends the mapped records and stores the new lastId.
 */
package com.obbetia.irredkey.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obbetia.api.EventTracker;
import com.obbetia.api.ApiRequest;
import com.obbetia.common.ResultItem;
import com.obbetia.irredkey.activity.adapter.IntegralAdapter;
import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.base.RequestCallback;
import com.obbetia.irredkey.base.RequestHelper;
import com.obbetia.irredkey.bean.MyIntegralBean;
import com.obbetia.irredkey.bean.UserInfo;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.network.api.ApiRequestFactory;
import com.obbetia.utils.UIHelper;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

public class MyIntegralActivity extends BaseActionBarActivity implements
		View.OnClickListener {

	Context context;
	private PullToRefreshListView pullListView;
	private ListView listView;
	private IntegralAdapter adapter;
	private TextView integralText;

	private TextView emptyText;
	private View loadingMask;

	/**
	 * Paging cursor: 0 requests the first page. Otherwise it holds the detail_id of the last
	 * record shown.
	 */
	int lastId = 0;

	private RequestCallback requestCallback = new MyIntegralResponseCallback(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		MyApplication.applyScreenOrientation(this);
		setTitle(R.string.my_integral);
		setContentView(R.layout.activity_my_integral);
		UserInfo userInfo = UserInfoCenter.getInstance().getUserInfo();
		// When the user is not logged in, initViews is skipped and integralText stays null, which
		// is what onResume checks before loading.
		if (!UIHelper.isLogin(userInfo)) {
			this.getIntent().putExtra("jumpClassName",
					this.getLocalClassName());
			UIHelper.toLogin(this);
		} else {
			setWhiteActionBar();
			initViews();
			setupRightButton();
		}
	}

	void initViews() {
		pullListView = (PullToRefreshListView) findViewById(R.id.pull_integral);
		// BOTH enables pull-down and pull-up. Refresh events go to a MyIntegralRefreshListener
		// built with this activity.
		pullListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullListView.setOnRefreshListener(new MyIntegralRefreshListener(this));
		listView = pullListView.getRefreshableView();
		listView.setDivider(null);
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setFadingEdgeLength(0);
		listView.setSelector(android.R.color.transparent);
		listView.setVerticalScrollBarEnabled(false);

		setRightButton(getString(R.string.integral_rule));

		integralText = (TextView) findViewById(R.id.tv_integral_val);
		// Shows the cached points count at once; onResume sets it again after starting a reload.
		integralText.setText(String.valueOf(UserInfoCenter.getInstance()
				.getPointNumber()));

		this.findViewById(R.id.tv_integral_mall).setOnClickListener(this);
		this.findViewById(R.id.ll_integral_mall).setOnClickListener(this);
		this.findViewById(R.id.tv_record).setOnClickListener(this);
		this.findViewById(R.id.ll_tv_record).setOnClickListener(this);
		this.findViewById(R.id.btn_integral_mall).setOnClickListener(this);

		adapter = new IntegralAdapter(context);
		listView.setAdapter(adapter);

		emptyText = (TextView) findViewById(R.id.tv_no_data);
		loadingMask = findViewById(R.id.loadding_mask);
	}

	public void setupRightButton() {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRightButton
				.getLayoutParams();
		// Sets the right button's width to 100 pixels. The cast requires the button's parent to be
		// a LinearLayout.
		layoutParams.width = 100;
		mRightButton.setLayoutParams(layoutParams);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (integralText != null) {
			// Resetting the cursor makes every return to this screen reload from the first page,
			// so showResult replaces the old rows.
			lastId = 0;
			loadIntegrals();
			integralText.setText(String.valueOf(UserInfoCenter.getInstance()
					.getPointNumber()));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static callback that onClick sets with this activity, so that the static
		// field no longer refers to the destroyed screen.
		CreditActivity.jsCallback = null;
	}

	@Override
	public void onRightButtonClicked(View v) {
		startActivity(new Intent(context, IntegralRuleActivity.class));
		EventTracker.trackIntegralRule(context);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_integral_mall:
		case R.id.ll_integral_mall:
		case R.id.btn_integral_mall:
			IntegralMallActivity.start(this);
			// Stored in a static field of CreditActivity, which onDestroy sets back to null.
			CreditActivity.jsCallback = new MyIntegralCreditCallback(this);
			EventTracker.trackIntegralMall(context);
			break;
		case R.id.tv_record:
		case R.id.ll_tv_record:
			IntegralMallActivity.startWithRedirect(this,
					"http://www.duiba.com.cn/crecord/record?spm=6532.2.1.1&none");
			EventTracker.trackExchangeRecord(context);
			break;
		}
	}

	final void loadIntegrals() {
		UserInfo userInfo = UserInfoCenter.getInstance().getUserInfo();
		String accessToken = userInfo.getAccessToken();
		String uid = userInfo.getUserId();

		// The first argument is always 0, and lastId selects the page.
		ApiRequest apir = ApiRequestFactory.pointDetailRequest(0, lastId,
				accessToken, uid);
		apir.setToken(getString(R.string.loading_tip));
		RequestHelper requester = new RequestHelper(context);
		requester.requestSilently(apir, requestCallback, 0);

	}

	@SuppressWarnings("unchecked")
	final void showResult(List<ResultItem> result) {
		// A null result adds nothing. With no rows yet, the empty text replaces the list and the
		// loading mask is hidden; with rows present, only the pull list's j() is called.
		if (result == null) {
			if (adapter.getCount() == 0) {
				emptyText.setVisibility(View.VISIBLE);
				pullListView.setVisibility(View.GONE);
				loadingMask.setVisibility(View.GONE);
			} else {
				pullListView.j();
			}
		} else {
			loadingMask.setVisibility(View.GONE);
			emptyText.setVisibility(View.GONE);
			pullListView.setVisibility(View.VISIBLE);
			// lastId 0 marks a first-page load, so the earlier rows are replaced rather than
			// appended.
			if(lastId==0){
				adapter.clearIntegrals();
			}
			// An empty non-null list still takes this branch: the list is shown, nothing is added
			// and lastId keeps its value.
			int size = result.size();
			List<MyIntegralBean> data = new ArrayList<MyIntegralBean>();
			for (int i = 0; i < size; i++) {
				ResultItem item = result.get(i);
				MyIntegralBean mib = new MyIntegralBean();
				mib.setDesc(item.getString("msg"));
				mib.setId(item.getInt("detail_id"));
				mib.setIntegral(item.getString("credit"));
				mib.setTime(item.getString("obtain_time"));
				mib.setType(item.getInt("kind"));
				mib.setActionId(item.getInt("action_id"));
				data.add(mib);

				// remember the last id for loading the next page
				if (i == size - 1) {
					lastId = mib.getId();
				}
			}
			adapter.addIntegrals(data);
			adapter.notifyDataSetChanged();
			pullListView.j();
			pullListView.setScrollEmptyView(true);
		}
	}

}
