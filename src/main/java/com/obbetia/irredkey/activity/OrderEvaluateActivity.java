/*
 * Shows one order, passed as the serializable "data" extra, and submits the user's rating for it.
 * onCreate shows a toast and finishes when the extra is absent; otherwise initViews must run
 * before bindOrder, since bindOrder writes to the views that initViews looks up. The submit button
 * first checks that a rating is chosen, then sends the checked button's tag as the score, with its
 * mapped label as memo, through a non-cancelable request handled by responseListener. onStart
 * sends users who are not logged in to the login screen.
 */
package com.obbetia.irredkey.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obbetia.api.ApiRequest;
import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.base.RequestCallback;
import com.obbetia.irredkey.base.RequestHelper;
import com.obbetia.irredkey.bean.OrderEvaluateBean;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.network.api.ApiRequestFactory;
import com.obbetia.utils.UIHelper;
import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

import java.util.HashMap;

/**
 * 服务评价页
 */
public class OrderEvaluateActivity extends BaseActionBarActivity implements View.OnClickListener {

	private Context context;
	
	OrderEvaluateBean order;
	
	private TextView orderTimeView, orderNoView, equipmentView, orderTypeView, tipView;
	private RadioGroup evaluateGroup;
	
	private RequestHelper requestManager = null;
    
    // 评分的文字说明映射表
    private HashMap<String, String> scoreLabels = new HashMap<String, String>() {
    	{
    		put("0", "非常满意");
    		put("1", "满意");
    		put("2", "差");
    		put("3", "很差");
    	}
    };
    
    private RequestCallback responseListener = new OrderEvaluateResponseCallback(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        context = this;
        MyApplication.applyScreenOrientation(this);
        setCompatibleFitSystemWindow();
        this.setTitle(R.string.my_evaluate_title);
        
        setContentView(R.layout.activity_order_evaluate);
        
        if(getIntent() == null || getIntent().getSerializableExtra("data") == null) {
        	ToastUtils.showGlobalLong(getString(R.string.document_detail_empty));
        	// finish() does not end onCreate, so the else branch is what keeps the views from
        	// being bound to a missing order.
        	finish();
        } else {
        	order = (OrderEvaluateBean) getIntent().getSerializableExtra("data");
        	initViews();
        	bindOrder();
        }
	}

    /**
     * 初始化控件
     */
	private void initViews() {
		requestManager = new RequestHelper(context);
		orderTimeView = ((TextView) findViewById(R.id.tv_order_time));
		orderNoView = ((TextView) findViewById(R.id.tv_order_no));
		equipmentView = ((TextView) findViewById(R.id.tv_order_equipment));
		orderTypeView = ((TextView) findViewById(R.id.tv_order_type));
		tipView = (TextView) findViewById(R.id.tv_text);
		evaluateGroup = (RadioGroup) findViewById(R.id.rgEvaluate);
		findViewById(R.id.btn_submit).setOnClickListener(this);
	}

	/**
	 * 绑定订单到控件
	 */
	private void bindOrder() {
		orderTimeView.setText(order.orderTime);
		String orderNo = getString(R.string.order_id_tip) + order.orderID;
		orderNoView.setText(orderNo);
		equipmentView.setText(order.orderEquipmentName);
		orderTypeView.setText(order.orderTypeName);
		String txt = String.format(getResources().getString(R.string.order_evaluate_tip), order.serviceUserName);
		tipView.setText(txt);
	}
	
	/**
	 * 提交评价数据到服务器
	 */
	private void submitEvaluate() {
		// 评分
		RadioButton button = (RadioButton)findViewById(evaluateGroup.getCheckedRadioButtonId());
		
		// 说明
        String memo = scoreLabels.get(button.getTag().toString());
        
		// 请求发送
		ApiRequest request = ApiRequestFactory.ahEvaluationRequest(order.bizid, button.getTag().toString(), memo, order.orderPhone);
		request.setToken(getResources().getString(R.string.system_commit_message));
		// Non-cancelable, so the commit message stays up until the request completes.
		requestManager.requestNonCancelable(request, responseListener, 2000);
	}
	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_submit:
			// 提交信息
			submitIfChecked();
			break;
		}
	}
	
	/**
	 * 检查提交请求
	 */
	private void submitIfChecked() {
	     if (evaluateGroup.getCheckedRadioButtonId()== -1) {
	    	 ToastUtils.showGlobalLong(getResources().getString(R.string.evaluate_empty_tip));
	     } else {
	    	 submitEvaluate();
	     }
	}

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
    
    /**
     * 关闭当前Activity
     */
    final void closeActivity() {
    	finish();
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
