/*
 * Wallet screen: after a login check it shows the user's balance and a paged list of transactions,
 * each fetched by a GET request with its own response handler. showBalance, showDetails and
 * showEmpty are the entry points for displaying those results. Pulling up at the end of the list
 * goes to WalletPullUpListener, and new rows are appended to dataList. The withdraw button opens
 * WithdrawActivity only when the balance is at least 10, and a successful return shows the balance
 * as zero.
 */
package com.obbetia.irredkey.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.irredkey.data.OperationPositionResp;
import com.obbetia.irredkey.data.WallteDetailResp;
import com.obbetia.irredkey.helper.OpPositionManager;
import com.obbetia.network.api.ApiRequestFactory;
import com.obbetia.utils.AmountUtils;
import com.obbetia.utils.StringUtils;
import com.obbetia.utils.UIHelper;
import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的钱包
 */
public class WallteActivity extends BaseActionBarActivity implements View.OnClickListener {

	Context context;
	protected String tag = "WallteActivity";

	private Button withdrawButton, detailButton;// 提现、明细按钮
	private TextView changeText;// 余额
	/**
	 * Holds the balance after it has passed through changeF2Y. It starts as "0" until showBalance
	 * replaces it, and the withdraw check parses it as a number.
	 */
	private String money = "0";

	// 交易明细列表
	PullToRefreshListView detailsListView;
	private ListView listView;
	private SimpleAdapter adapter;
	private TextView detailsText, noDataText;

	/**
	 * 偏移量
	 */
	int offset = 0;
	/**
	 * 单页请求数量
	 */
	private int pageSize = 15;

	/**
	 * Rows backing the SimpleAdapter. showDetails appends to this same list and nothing shown here
	 * clears it, so earlier pages stay, and the adapter picks up new rows after
	 * notifyDataSetChanged.
	 */
	private ArrayList<HashMap<String, String>> dataList = new ArrayList<HashMap<String, String>>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallte);
		setTitle(R.string.my_wallet);
		
		MyApplication.applyScreenOrientation(this);
		
		context = this;

		// Without a login, the screen only records its class name in its own intent and goes to
		// login; no views, queries or right button are set up.
		if (!UIHelper.isLogin(UserInfoCenter.getInstance().getUserInfo())) {
			getIntent().putExtra("jumpClassName", this.getLocalClassName());
			UIHelper.toLogin(this);
		} else {
			setWhiteActionBar();

			initViews();
			// Both requests are sent here, one after the other, each with its own response
			// handler.
			queryBalance();
			queryDetailList();
			setRightButton(getString(R.string.balance_that_title));
			adjustRightButtonWidth();
		}
	}

	/**
	 * 调整右上方按钮宽度
	 */
	private void adjustRightButtonWidth() {
		// The cast assumes the right button sits in a LinearLayout. The width is set to 100 raw
		// pixels, not to a dimension resource.
		LinearLayout.LayoutParams layParams = (LinearLayout.LayoutParams) mRightButton
				.getLayoutParams();
		layParams.width = 100;
		mRightButton.setLayoutParams(layParams);
	}

	@Override
	public void onRightButtonClicked(View v) {
		UIHelper.forwardTargetActivity(context,
				WallteDescribeActivity.class, null, false);
	}

	/**
	 * Stays true until the first transaction query, so only that query shows the loading dialog.
	 */
	private boolean firstLoad = true;

	private void initViews() {
		this.findViewById(R.id.iev_coupons).setOnClickListener(this);
		this.findViewById(R.id.iev_invoice).setOnClickListener(this);

		// 初始化按钮及余额
		changeText = (TextView) findViewById(R.id.tv_wallte_change);
		withdrawButton = (Button) findViewById(R.id.btn_wallte_withdraw);
		detailButton = (Button) findViewById(R.id.btn_wallte_detial);
		withdrawButton.setOnClickListener(this);
		detailButton.setOnClickListener(this);
		changeText.setText(AmountUtils.changeF2Y(money));

		// 初始化交易明细列表
		detailsListView = (PullToRefreshListView) findViewById(R.id.wallet_detials_listview);
		// PULL_FROM_END allows only pulling up at the bottom of the list, which is how further
		// pages are asked for.
		detailsListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		detailsListView.setOnRefreshListener(new WalletPullUpListener(this));
		listView = detailsListView.getRefreshableView();
		listView.setVerticalScrollBarEnabled(false);
		listView.setFastScrollEnabled(false);
		listView.setScrollbarFadingEnabled(false);
		// The divider cleared here is replaced after the adapter is set, so the final divider is a
		// gray line DIMEN_2PX high.
		listView.setDivider(null);
		listView.setCacheColorHint(0);
		listView.setFadingEdgeLength(0);
		listView.setSelector(android.R.color.transparent);
		listView.setVerticalScrollBarEnabled(false);

		// Each row map's "name", "time" and "money" values fill tv_title, tv_time and tv_money, in
		// that order.
		adapter = new SimpleAdapter(this, dataList,
				R.layout.activity_wallet_detials_list_item, new String[] {
						"name", "time", "money" }, new int[] { R.id.tv_title,
						R.id.tv_time, R.id.tv_money });

		listView.setAdapter(adapter);
		listView.setDivider(new ColorDrawable(Color.GRAY));
		listView.setDividerHeight((int) getResources().getDimension(R.dimen.DIMEN_2PX));
		
		detailsText = (TextView) this.findViewById(R.id.tv_detials);
		noDataText = (TextView) findViewById(R.id.tv_no_data);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_wallte_withdraw:
			// Withdrawal needs a balance of at least 10 in the converted unit; for example, "9.5"
			// parses to 9.5 and shows a dialog instead. If operation position 15 is available, the
			// dialog gets a second button labelled by R.string.award; otherwise it has only a
			// cancel button. The return keeps WithdrawActivity from opening.
			if (StringUtils.String2Double(money) < 10) {
				//弹框提示
				OperationPositionResp.OperationPosition position = OpPositionManager.getInstance().getOpPosition(15);
				if (position != null) {
					UIHelper.confirmMyDialog(context, context.getString(R.string.change_too_less_to_withdraw),
							context.getString(R.string.cancel), context.getString(R.string.award),
							new WithdrawPositionDialogCallback(this, position));
				} else {
					UIHelper.confirmMyDialog(context, context.getString(R.string.change_too_less),
							context.getString(R.string.cancel), null, new WalletDialogCallback(this));
				}
				return;
			}

			Intent intent = new Intent(this, WithdrawActivity.class);
			// Request code 8192 is matched in onActivityResult to reset the shown balance after a
			// completed withdrawal.
			startActivityForResult(intent, 8192);

			break;

		case R.id.btn_wallte_detial:
			startActivity(new Intent(this, WalletDetialActivity.class));
			break;

		case R.id.iev_coupons: {
			ToastUtils.showGlobalShort("尽情期待...");
			break;
		}
		case R.id.iev_invoice: {
			startActivity(new Intent(this, InvoiceActivity.class));
			break;
		}
		default:
			break;
		}
	}

	/**
	 * 查询用户总余额
	 */
	private void queryBalance() {
		showLoading("正在查询余额...");

		String getBalanceUrl = ApiRequestFactory.totalMoneyRequest().getUrl();
		Log.d(tag, "queryData.fullUrl: " + getBalanceUrl);

		ApiRequestFactory.getClient().get(this, getBalanceUrl, null,
				"application/json", new WalletTotalMoneyResponseHandler(this));
	}

	void showBalance(String result) {
		// The raw result is converted once and then written both to the shared user info's
		// totalMoney and to the balance view, so the two match.
		money = AmountUtils.changeF2Y(result);

		UserInfoCenter.getInstance().getUserInfo().totalMoney = money;

		changeText.setText(money);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK
				&& requestCode == 8192) {
			// WithdrawActivity sets RESULT_OK only after its verification succeeds. The balance is
			// then shown as changeF2Y("0") without asking the server again.
			showBalance("0");
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * 获取交易明细列表
	 */
	final void queryDetailList() {
		// Later calls, such as further pages, load without the dialog.
		if (firstLoad) {
			showLoading("正在查询余额...");
			firstLoad = false;
		}
		
		// The page is chosen by the current offset and by pageSize, which is 15 rows.
		String url = ApiRequestFactory.moneyDetailRequest(offset, pageSize).getUrl();
		Log.d(WallteActivity.this.tag, "getWallteDetailList.fullUrl: " + url);

		ApiRequestFactory.getClient().get(this, url, null, "application/json",
				new WalletDetailQueryHandler(WallteActivity.this));
	}

	/**
	 * Appends one row per entry, and each money string must parse as an int. For example, "500" is
	 * positive, so its row reads "+" followed by changeF2Y("500"), while "0" or "-200" is
	 * converted with no sign added.
	 */
	public void showDetails(WallteDetailResp wallteDetailResp) {
		HashMap<String, String> map;

		int length = wallteDetailResp.data.size();
		for (int i = 0; i < length; i++) {
			WallteDetailResp.WallteDetailBean wallteDetailBean = wallteDetailResp.data.get(i);
			map = new HashMap<String, String>();
			map.put("name", wallteDetailBean.detail);
			map.put("time", wallteDetailBean.time);
			if (Integer.parseInt(wallteDetailBean.money) > 0) {
				map.put("money",
						"+" + AmountUtils.changeF2Y(wallteDetailBean.money));
			} else {
				map.put("money", AmountUtils.changeF2Y(wallteDetailBean.money));
			}
			dataList.add(map);
		}

		detailsListView.setVisibility(View.VISIBLE);
		detailsText.setVisibility(View.VISIBLE);
		noDataText.setVisibility(View.GONE);
		adapter.notifyDataSetChanged();
		detailsListView.j();

		// has_more tells the pull-to-refresh list whether another page may be asked for.
		detailsListView.setHasMoreData(wallteDetailResp.has_more);
	}

	/**
	 * Shows only the no-data text and hides both the list and its heading.
	 */
	public void showEmpty() {
		noDataText.setVisibility(View.VISIBLE);

		detailsListView.setVisibility(View.GONE);
		detailsText.setVisibility(View.GONE);
	}
}
