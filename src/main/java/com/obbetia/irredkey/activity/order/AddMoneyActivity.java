/*
 * Screen for paying a price difference on an order. It reads OrderData from the intent and lists
 * each entry of product_msg as a selectable AddMoneyServiceView, with the first one preselected.
 * The amount field is restricted by PriceInputFilter and watched by AmountTextWatcher. Submit
 * checks that a service is chosen and that the amount is above zero in cents, then requests the
 * order info with AddMoneyOrderCallback. goToPayDetail writes the amount and the chosen service
 * into OrderData and opens PayDetailActivity for a result; an OK result closes this screen with OK
 * too. Helper classes receive the activity and use its package-visible members.
 */
package com.obbetia.irredkey.activity.order;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.activity.order.data.OrderServiceItem;
import com.obbetia.irredkey.activity.order.detail.OrderDetailManager;
import com.obbetia.irredkey.activity.order.view.AddMoneyServiceView;
import com.obbetia.irredkey.activity.order.view.SmartEditText;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.data.OrderData;
import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class AddMoneyActivity extends BaseActionBarActivity implements View.OnClickListener {
    private LinearLayout serviceContainer;
    private RelativeLayout moneyContainer;
    private View divider;
    private Button submitButton;
    private SmartEditText sumEdit;
    ProgressDialog progressDialog;
    Context context;
    private RelativeLayout rootLayout;
    
	private OrderDetailManager orderManager;
	private List<OrderServiceItem> productItems;	
	private String orderCode;
	private TextView warnText;
	private String amountText;
	
	private List<OrderServiceItem> serviceItems;
	//列表保存需要补差价的服务
	private List<OrderServiceItem> productMsg;
	OrderData orderData;
	
	// index of the selected service, -1 when none
	int selectedIndex = -1;
	/**
	 * The highlighted service view, set to the first item by addServiceItems.
	 */
	AddMoneyServiceView selectedView ;
	private ScrollView scrollView;
	
	//人民币符号“￥”
	TextView rmbLabel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DebugLog.debug("AddMoneyActivity", "onCreate");
		context = this;
		
		Intent intent = getIntent();
		if(intent != null){
			orderData = intent.getParcelableExtra("OrderData") ;
			if(null != orderData){
				DebugLog.error("AddMoneyActivity", "mOrderData.product_msg=" + orderData.product_msg);
				// productMsg and orderCode are set only for a non-empty service list; otherwise
				// orderCode stays null and submitAddMoney sends nothing.
				if(orderData.product_msg != null && orderData.product_msg.size() > 0){
					productMsg = orderData.product_msg ;
					orderCode = orderData.order_code ;
				}
			}
		}
		
		setContentView(R.layout.activity_add_money);
		setCompatibleFitSystemWindow();
		setWhiteActionBar();
		
		MyApplication.applyScreenOrientation(this);
		
		this.setTitle("补差价");
		
		if(orderManager == null){
			orderManager = OrderDetailManager.getInstance();
		}
		
		initViews();
		addServiceItems();
		setListeners();
	}

	private void initViews(){
		serviceContainer = (LinearLayout)findViewById(R.id.ll_service_container);
		moneyContainer = (RelativeLayout)findViewById(R.id.rl_money_container);
		scrollView = (ScrollView)findViewById(R.id.scrollView);
		
		rootLayout = (RelativeLayout)findViewById(R.id.rl_root);
		sumEdit = (SmartEditText)findViewById(R.id.edt_sum);	
		submitButton = (Button)findViewById(R.id.btn_submit);
		rmbLabel = (TextView)findViewById(R.id.tv_RMB);
		warnText = (TextView)findViewById(R.id.tv_warn);
		divider = findViewById(R.id.view1);
		
		progressDialog = new ProgressDialog(this);
		// Gives the progress dialog an ordinary application window type.
		progressDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
		progressDialog.setMessage(getResources().getString(R.string.loading_request));
		
		// Prefixes the warning text with a red asterisk rendered through HTML.
		String temp = String.format("<font color='red'>%s</font>", "*");
		Spanned result = Html.fromHtml(temp + getResources().getString(R.string.add_money_warn));
		warnText.setText(result);
		
		initSumEdit();
	}
	
	private void initSumEdit(){
		sumEdit.setRootView(rootLayout);
		
		int dimen = getResources().getDimensionPixelSize(R.dimen.offset);
		sumEdit.setOffset(dimen);
	}
	
	private void addServiceItems(){
		if(orderData != null){
			productItems = orderData.product_msg;
			if(productItems != null && productItems.size() > 0){
				// Clearing the container first means a repeated call does not duplicate the rows.
				serviceContainer.removeAllViews();
				serviceItems = new ArrayList<OrderServiceItem>();
				
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, 
						LinearLayout.LayoutParams.WRAP_CONTENT);
				
				for(int i = 0; i < productItems.size(); i++){
					AddMoneyServiceView view= new AddMoneyServiceView(this);
					view.setLeftText(productItems.get(i).service_name);
					view.hideRightText();
					// Preselecting the first row makes selectedIndex 0 whenever the list is
					// non-empty, and -1 when there are no rows.
					if(i == 0){
						view.setSelected(true);
						selectedView = view;
						selectedIndex = 0;
					}
					// Each listener gets the activity, its row view and that row's index i.
					view.setOnClickListener(new AddMoneyOptionClickListener(this, view, i));
					serviceContainer.addView(view);
				}
			}
		}
	}
	
	private void setListeners(){
		moneyContainer.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		sumEdit.setOnClickListener(this);
		
		sumEdit.setFilters(new InputFilter[]{new PriceInputFilter(this)});
		sumEdit.addTextChangedListener(new AmountTextWatcher(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 matches the launch in goToPayDetail; a successful payment passes
		// RESULT_OK up and closes this screen.
		if(requestCode == 0 && resultCode == Activity.RESULT_OK){
			setResult(Activity.RESULT_OK);
			finish();
		}
	}
		
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		// The layout listener is removed only on API 16 (JELLY_BEAN) and later.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
			sumEdit.removeLayoutListener();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.edt_sum:
			// Tapping the field moves the cursor to the end of the existing text.
			int len = sumEdit.getText().length();
			if(len > 0){
				sumEdit.setSelection(len);
			}		
			break;
		case R.id.btn_submit:
			if(selectedIndex < 0){
				ToastUtils.showShort(context, "请选择需要补差价的服务 ");
				break;
			}
			amountText = sumEdit.getText().toString();
			if(TextUtils.isEmpty(amountText)){
				ToastUtils.showShort(context, "请输入补差价金额 ");
				break;
			}
			// movePointRight(2) turns the entered amount into cents, and intValue drops any
			// fraction: "12.34" gives 1234, and "0.001" gives 0.1, then 0, which is rejected.
			BigDecimal amount = new BigDecimal(amountText);
			int amountf = amount.movePointRight(2).intValue();
			if(amountf <= 0){
				ToastUtils.showShort(context, "金额必须大于 0 噢~ ");
				break;
			}
			submitAddMoney();
			break;
		}
	}
	
	private void submitAddMoney(){
		// With no order code nothing is sent and no message is shown.
		if(orderData != null && orderManager != null 
				&& !TextUtils.isEmpty(orderCode)){
			if(progressDialog != null){
				progressDialog.show();
			}
			// The progress dialog is shown before the request is made.
			orderManager.getOrderInfo(orderCode, new AddMoneyOrderCallback(this));
		}
	}
	
	final void goToPayDetail(){
		// amountText holds the value that onClick checked just before submitting.
		if(orderData != null && productMsg != null && !TextUtils.isEmpty(amountText)){
			BigDecimal amount = new BigDecimal(amountText);
			int amountf = amount.movePointRight(2).intValue();
			
			// Stored in cents, computed the same way as in onClick.
			orderData.different_total_fee = amountf;
			if(selectedIndex > -1){
				// productMsg still refers to the full original list even after product_msg is
				// replaced below, so a repeat call indexes the full list again.
				OrderServiceItem item = productMsg.get(selectedIndex);
				List<OrderServiceItem> selectedItems = new ArrayList<OrderServiceItem>();
				selectedItems.add(item);
				
				// PayDetailActivity sees only the one chosen service.
				orderData.product_msg = selectedItems;
			}
			
			DebugLog.debug("AddMoneyActivity", "service_name=" + orderData.product_msg.get(0).service_name + 
					"--different_code=" + orderData.different_code +
					"--different_total_fee=" + orderData.different_total_fee);
			
			Intent intent = new Intent(this, PayDetailActivity.class);
			intent.putExtra("OrderData", orderData);
			startActivityForResult(intent, 0);
		}
	}
}
