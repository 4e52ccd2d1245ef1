/*
 * Complaint form for one order, identified by the "order_code" extra. Submit requires non-empty
 * content and contact, and content length from 5 up to maxLength. It then shows a progress dialog
 * and passes the complaint to OrderDetailManager with ComplaintSubmitCallback. The call button
 * opens showCallDialog type 0 with dial and cancel buttons; type 1 shows a single OK button
 * handled by ComplaintConfirmListener. Text watchers and listeners are separate classes that
 * receive the activity.
 */
package com.obbetia.irredkey.activity.order;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.activity.order.detail.OrderDetailManager;
import com.obbetia.irredkey.activity.order.view.SmartEditText;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

import org.json.JSONArray;

public class ComplaintActivity extends BaseActionBarActivity implements View.OnClickListener {
    ProgressDialog progressDialog;
    Context context;
    
    Button submitButton;
	private EditText contentEdit;
	/**
	 * Longest accepted complaint, inclusive; submitComplaint rejects 51 characters or more.
	 */
	int maxLength = 50;
	
	private Button callButton;
	private SmartEditText phoneEdit;
	private LinearLayout rootLayout;
	private LinearLayout editContainer;
	
	TextView countText;
	
	private OrderDetailManager orderManager;
	private String orderCode;
	
	boolean isSubmitting;
	boolean isCalling;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DebugLog.debug(TAG, "onCreate");
		context = this;
		
		orderManager = OrderDetailManager.getInstance();
		
		Intent intent = getIntent();
		if(intent != null){
			// orderCode stays null when the intent has no "order_code" extra.
			orderCode = intent.getStringExtra("order_code");
		}
		
		setContentView(R.layout.activity_complaint);
		setCompatibleFitSystemWindow();
		setWhiteActionBar();
		
		MyApplication.applyScreenOrientation(this);
		
		setTitle("投诉");
		initViews();
		initProgressDialog();
		setListeners();
	}
	
	private void initViews(){
		contentEdit = (EditText)findViewById(R.id.edt_content);
		
		phoneEdit = (SmartEditText)findViewById(R.id.edt_tel);
		callButton = (Button)findViewById(R.id.btn_call);
		submitButton = (Button)findViewById(R.id.btn_submit);
		
		countText = (TextView)findViewById(R.id.tv_count);
		
		rootLayout = (LinearLayout)findViewById(R.id.root);
		editContainer = (LinearLayout)findViewById(R.id.ll_edt_container);
		initPhoneEdit();
	}
	
	private void initPhoneEdit(){
		phoneEdit.setRootView(rootLayout);
		
		int dimen = getResources().getDimensionPixelSize(R.dimen.offset);
		phoneEdit.setOffset(dimen);
	}
	
	private void initProgressDialog(){
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.loading_request));	
	}
	
	private void setListeners(){
		submitButton.setOnClickListener(this);
		callButton.setOnClickListener(this);
		
		contentEdit.addTextChangedListener(new ComplaintTextWatcher(this));
		phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			submitComplaint();
			break;
		case R.id.btn_call:
			showCallDialog(getResources().getString(R.string.call_dialog_text), 0);
			break;
		}
	}
	
	/**
	 * matches() must cover the whole string: 11 digits, starting with 1, then 3, 5 or 8.
	 * "13812345678" passes; "12812345678" and the 10-digit "1381234567" fail; null or empty
	 * returns false.
	 */
	final boolean isValidPhone(String strPhone) {
		boolean ret = false;
		if (TextUtils.isEmpty(strPhone))
			return ret;
		String regex = "[1][358]\\d{9}";
		ret = strPhone.matches(regex);
		return ret;
	}
	
	private void submitComplaint(){
		String content = contentEdit.getText().toString();
		String contact = phoneEdit.getText().toString();
		
		// Content is checked before contact, so only the first failing warning is shown.
		if(TextUtils.isEmpty(content)){
			String warn = context.getResources().getString(R.string.text_null_warn);
			ToastUtils.showShort(context, warn);
			return;
		}else if(TextUtils.isEmpty(contact)){
			String warn = context.getResources().getString(R.string.tell_null_warn);
			ToastUtils.showShort(context, warn);
			return;
		}
	
		// Length counts UTF-16 chars: 4 is too short, 5 through 50 pass, 51 is too long.
		int len = content.length();
		if(len > maxLength){
			String warn = context.getResources().getString(R.string.text_too_long);
			ToastUtils.showShort(context, warn);
			return;
		}else if(len < 5){
			String warn = context.getResources().getString(R.string.text_too_short);
			ToastUtils.showShort(context, warn);
			return;
		}
		
		if(progressDialog != null){
			progressDialog.show();
		}
		
		String imgUrls = "";
		String phone = contact;
		
		sendComplaint(content, imgUrls, phone);
	}
	
	private void sendComplaint(String content, String imgUrls, String contact){
		// The image list sent is a JSONArray holding one entry, a single space.
		JSONArray array = new JSONArray();
		array.put(" ");
		orderManager.submitComplaint(orderCode, content, array, contact, new ComplaintSubmitCallback(this));
	}

	/**
	 * Type 0 adds dial and cancel buttons and type 1 a single OK button; any other type shows only
	 * the message.
	 */
	final void showCallDialog(String text, int type) {
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setMessage(text);
    	
    	if(type == 0){
    		builder.setPositiveButton("拨打", new CallServiceClickListener(this));
    		builder.setNegativeButton("取消", new DismissDialogListener(this));
    	}else if(type == 1){
    		builder.setNeutralButton("OK", new ComplaintConfirmListener(this));
    	}
    	builder.create().show();
    }
	
	/**
	 * Package-visible so helper listeners can close the screen.
	 */
	final void closePage(){
		finish();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		// As in AddMoneyActivity, the layout listener is removed only on API 16 and later.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
			phoneEdit.removeLayoutListener();
		}
		super.onDestroy();
	}
}
