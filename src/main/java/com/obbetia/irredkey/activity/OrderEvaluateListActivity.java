/*
 * Looks up orders by mobile number and lists them for rating. A search, from the button or the
 * keyboard's search action, strips spaces, validates the number, disables the search button, shows
 * a tip with the number in red, then clears the adapter and requests the order list. showOrders
 * parses each result item's JSON into an OrderEvaluateBean and hands the list to the adapter
 * together with the searched phone. A result with request code 50 and RESULT_OK marks the returned
 * position as evaluated. onStart sends users who are not logged in to the login screen.
 */
package com.obbetia.irredkey.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obbetia.api.ApiRequest;
import com.obbetia.common.ResultItem;
import com.obbetia.irredkey.activity.adapter.OrderEvaluateAdapter;
import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.base.RequestCallback;
import com.obbetia.irredkey.base.RequestHelper;
import com.obbetia.irredkey.bean.OrderEvaluateBean;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.network.api.ApiRequestFactory;
import com.obbetia.utils.StringUtils;
import com.obbetia.utils.UIHelper;
import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 订单评价列表
 */
public class OrderEvaluateListActivity extends BaseActionBarActivity implements View.OnClickListener {

	private Context context;
	
	private PullToRefreshListView refreshListView;
	private ListView listView;
	
	private OrderEvaluateAdapter orderAdapter;
	
	private EditText searchInput;
	private TextView emptyView, tipView, mobileTipView;
	private LinearLayout mobileLayout;
	
	private RequestHelper requestManager = null;
	
	/**
	 * Set by showMobileTip before each request and passed to the adapter with every list of
	 * orders.
	 */
	private String phone;
	
	private RequestCallback responseListener = new OrderEvaluateListRequestCallback(this);
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		
    	super.onCreate(savedInstanceState);
        context = this;
        MyApplication.applyScreenOrientation(this);
        setCompatibleFitSystemWindow();
        this.setTitle(R.string.my_evaluate_title);
        
        setContentView(R.layout.activity_order_evaluate_list);
        
        initViews();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		searchInput = (EditText) findViewById(R.id.search_text);
		requestManager = new RequestHelper(context);

        emptyView = (TextView) findViewById(R.id.tv_no_data);

		refreshListView = (PullToRefreshListView) findViewById(R.id.order_evaluate_list);
        // No pull gestures; the list changes only through searches.
        refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView = refreshListView.getRefreshableView();

        orderAdapter = new OrderEvaluateAdapter(context);
        listView.setAdapter(orderAdapter);
        
        tipView = (TextView) findViewById(R.id.tv_tip);

        SpannableStringBuilder builder = new SpannableStringBuilder(tipView.getText().toString());
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
        // Colors the characters at indexes 6 and 7 of the layout's tip text; a text shorter than 8
        // characters makes setSpan throw.
        builder.setSpan(redSpan, 6, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tipView.setText(builder);
        
        mobileTipView = (TextView) findViewById(R.id.tv_mobile_tip);
        mobileLayout = (LinearLayout) findViewById(R.id.ll_mobile);
        
        searchInput.setOnEditorActionListener(editorActionListener);
        findViewById(R.id.btn_search).setOnClickListener(this);
	}
	
	/**
	 * 获取订单列表数据
	 * @param phone 手机号
	 */
	private void requestOrders(String phone) {
		
		// Cleared before each request so orders from an earlier number are not mixed with the new
		// ones.
		orderAdapter.clear();
		
		ApiRequest request = ApiRequestFactory.ahOrderListRequest(phone);
		request.setToken(getResources().getString(R.string.system_load_message));
		requestManager.requestCancelable(request, responseListener, 1000);
	}
	
	/**
	 * 显示评价列表
	 */
	void showOrders(List<ResultItem> data) {
		// && binds tighter than ||, so the list is shown when data has items or the adapter
		// already has rows. For example, 2 items give the list with 2 beans added; empty data and
		// an empty adapter give the empty view.
		if (data != null && data.size() >= 1 || orderAdapter.getCount() != 0) {
			emptyView.setVisibility(View.GONE);
			refreshListView.setVisibility(View.VISIBLE);
			List<OrderEvaluateBean> orderList = new ArrayList<OrderEvaluateBean>();
			for (int i = 0; i < data.size(); i++) {
				ResultItem label = data.get(i);
				OrderEvaluateBean order;
				// An item whose JSON fails to parse is skipped with its stack trace printed; the
				// other items are still added.
				try {
					order = new OrderEvaluateBean(new JSONObject(label.getItems()));
					orderList.add(order);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			orderAdapter.addOrders(orderList, phone);
			orderAdapter.notifyDataSetChanged();
		} else {
			emptyView.setVisibility(View.VISIBLE);
			refreshListView.setVisibility(View.GONE);
		}
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult." + requestCode + ", " + resultCode);
        switch (requestCode) {
        case 50:
        	if (resultCode == Activity.RESULT_OK && data != null) {
        		// A missing "position" extra defaults to 0, which marks the first row.
        		int position = data.getIntExtra("position", 0);
        		orderAdapter.markEvaluated(position);
        	}
            break;
        }
    }
	
	/**
	 * 执行搜索操作
	 */
	final void onSearch() {
		// Removes every space, e.g. "1 2 3" becomes "123", before the empty and mobile-number
		// checks.
		String input = searchInput.getText().toString().replace(" ", "");
		if(TextUtils.isEmpty(input)) {
			ToastUtils.showGlobalLong(getString(R.string.phone_num_empty));
		} else if(!StringUtils.isMobileNO(input)) {
			ToastUtils.showGlobalLong(getString(R.string.phone_num_error));
		} else {
			// The button stays disabled until something calls setSearchEnabled(true).
			setSearchEnabled(false);
			showMobileTip(input);
			requestOrders(input);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			//点击搜索按钮
			onSearch();
			break;
		}
	}
	
	 /**
     * 设置搜索按钮为可点或不可点
     */
    void setSearchEnabled(boolean enabled) {
        findViewById(R.id.btn_search).setEnabled(enabled);
    }
	
    /**
     * 显示手机号提示
     * @param input 手机号
     */
    private void showMobileTip(String input) {
    	tipView.setVisibility(View.GONE);
    	mobileTipView.setVisibility(View.VISIBLE);
    	mobileLayout.setVisibility(View.VISIBLE);
    	
    	String txt = String.format(getString(R.string.mobile_obbetia_tip), input);
    	SpannableStringBuilder builder = new SpannableStringBuilder(txt);
    	ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
    	// The first input.length() characters turn red. This assumes mobile_obbetia_tip begins
    	// with the number placeholder.
    	builder.setSpan(redSpan, 0, input.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    	mobileTipView.setText(builder);
    	// Lets any clickable spans in the tip text respond to taps.
    	mobileTipView.setMovementMethod(LinkMovementMethod.getInstance());
    	
    	phone = input;
    }
	
	/**
     * 软键盘搜索键监听
     */
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Returning true consumes the search action; other actions fall through to default
            // handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                onSearch();
                return true;
            }
            return false;
        }
    };
    
    @Override
    protected void onStart() {
        super.onStart();
        
        // 未登录时跳转登录
        if (!UIHelper.isLogin(UserInfoCenter.getInstance().getUserInfo())) {
            // Stores this activity's class name in its own intent under "jumpClassName" before
            // opening login.
            getIntent().putExtra("jumpClassName", getLocalClassName());
            UIHelper.toLogin(this);
        }
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
