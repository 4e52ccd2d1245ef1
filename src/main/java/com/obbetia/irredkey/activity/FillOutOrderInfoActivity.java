/*
 * Collects a recipient's name, phone and delivery address for an existing order and posts them as
 * JSON to the server. On creation it requires an order id extra, binds the form and fetches the
 * user's default address, whose callback fills the form through fillAddress. Area and street
 * choices come back through onActivityResult and update the province, city, county and region
 * fields that submitOrder later reads. The pending address query or submit request is kept in a
 * field so the loading dialog's cancel, or onDestroy, can stop it.
 */
package com.obbetia.irredkey.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.bean.UserInfo;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.irredkey.data.AddressReqResp;
import com.obbetia.irredkey.data.FillOutOrderInfoReq;
import com.obbetia.irredkey.queryapi.AddressQueryTask;
import com.obbetia.network.api.ApiRequestFactory;
import com.obbetia.utils.android.ToastUtils;
import com.google.gson.Gson;
import com.zcl.zredkey.R;

import java.io.UnsupportedEncodingException;
import java.util.Random;

import org.apache.http.entity.StringEntity;

public class FillOutOrderInfoActivity extends BaseActionBarActivity {

    /**
     * Request code that onActivityResult compares against to take a street choice from the
     * returned data.
     */
    private static final int RESULT_CODE = 4369;

    /** 收件人 **/
    private EditText nameEdit;
    /** 手机电话 **/
    private EditText phoneEdit;
    
    /** 选择省市区 **/
    private TextView areaText;
    /** 选择街道**/
    private TextView streetText;
    /** 详细地址 **/
    private EditText addressDetailEdit;
    
    /**
     * One listener instance, given this activity, serves the street, area and manager views bound
     * in bindViews.
     */
    private View.OnClickListener clickListener = new OrderInfoClickListener(this);
    
    private String orderId;
  
    String county;
    
    String countyId;
    /**
     * Address parts kept outside the views so submitOrder can send them separately; they are
     * filled by fillAddress or onActivityResult and stay null until one of those runs.
     */
    private String province;
    private String city;
    private String regionId;
    
    /**
     * Set from the client's post call while a submit is in flight, so onLoadingCancelled can abort
     * it.
     */
    com.loopj.android.http.RequestHandle commitRequest;
    AddressQueryTask addressQuery;
     
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        orderId = getIntent().getStringExtra("order_id");
        // Without an order id the method returns here, before the layout and views are set, so no
        // form is shown and no address is loaded.
        if(TextUtils.isEmpty(orderId)){
            ToastUtils.showShort(this, R.string.order_id_is_empty);
            return;
        }
        setTitle(R.string.fill_out_order);
        setContentView(R.layout.activity_fill_out_order_info);
        MyApplication.applyScreenOrientation(this);
        bindViews();
        loadDefaultAddress();
    }
    
    @Override
    public boolean onLoadingCancelled(DialogInterface dialog) {
        dialog.dismiss();
        
        // A pending submit is checked first, so one cancel stops at most one of the two requests;
        // clearing the field lets a later cancel reach the other.
        if(commitRequest != null){
            commitRequest.cancel(true);
            commitRequest = null;
            ToastUtils.showLong(this, R.string.commit_order_info_canceled);
        }else if(addressQuery != null){
            addressQuery.cancel();
            addressQuery = null;
            ToastUtils.showLong(this, R.string.load_default_address_canceled);
        }
        return true;
    }
    
    private void loadDefaultAddress(){
        // The field is set before query() so a cancel of the loading dialog shown next can find
        // and stop this query.
        addressQuery = new AddressQueryTask(new OrderAddressQueryCallback(this));
        showLoading(R.string.load_default_address);
        addressQuery.query();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a default-address query still running when the screen goes away.
        if(addressQuery != null){
            addressQuery.cancel();
            addressQuery = null;
        }
    }

    private void bindViews() {
        nameEdit = (EditText) findViewById(R.id.et_name);
        phoneEdit = (EditText)findViewById(R.id.phone_num);
        addressDetailEdit = (EditText) findViewById(R.id.et_address_detail);
        areaText = (TextView) findViewById(R.id.tv_area);
        streetText = (TextView) findViewById(R.id.tv_street);
        												
        findViewById(R.id.choose_street).setOnClickListener(clickListener);
        findViewById(R.id.choose_area).setOnClickListener(clickListener);
        findViewById(R.id.btn_manager).setOnClickListener(clickListener);
    }

    final void fillAddress(AddressReqResp.AddressDetail addressDetail){
        province = addressDetail.province;
        city = addressDetail.city;
        county = addressDetail.county;
       
        // Joins the three parts with single spaces: province A, city B and county C give "A B C".
        areaText.setText(province + " " + city  + " " + county);
        streetText.setText(addressDetail.town);
        addressDetailEdit.setText(addressDetail.addr);
        if(!TextUtils.isEmpty(addressDetail.region_id)){
            this.regionId = addressDetail.region_id;
            // county id is the first six digits of the region id
        	int substringLength = (addressDetail.region_id.length() < 6) 
    				? addressDetail.region_id.length():6;
            countyId = addressDetail.region_id.substring(0, substringLength);
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // No data means no choice came back, so the current area and street stay as they are.
        if(data == null){
            return;
        }
        
        // Any RESULT_OK reply is read as an area choice, whatever its request code; the street is
        // cleared because it belonged to the previous area.
        if(resultCode == Activity.RESULT_OK){
        	province = data.getStringExtra("provinceName");
        	city = data.getStringExtra("cityName");
        	county = data.getStringExtra("countyName");
        	countyId = data.getStringExtra("countyID");
        	
        	// When the city name equals this fixed string, the area label shows only province and
        	// county.
        	if(city.equals("县")){
        		areaText.setText(province + " " + county);
        	}else{
        		areaText.setText(province + " " + city + " " + county);
        	}
            
        	streetText.setText("");
            
	        Log.d(TAG, "onActivityResult.countyID: " + countyId);
        }
        else if(requestCode == RESULT_CODE)
        {
            // Street replies reach this branch only with a result code other than RESULT_OK and
            // the request code above; the street id becomes the region id sent on submit.
            String streetName = data.getStringExtra("streetName");
            regionId = data.getStringExtra("streetID");
            streetText.setText(streetName);
            
	        Log.d(TAG, "onActivityResult.streetID: " + regionId);
        }
        

    }

    final void submitOrder()
    {
        // Required fields are checked in form order; the first empty one shows a toast and stops,
        // so only one message appears per tap.
        String name  = nameEdit.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showGlobalLong(R.string.recipients_cant_be_empty);
            return;
        }
        
        String phoneNumber  = phoneEdit.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.showGlobalLong(R.string.mobile_phone_cant_be_empty);
            return;
        }
        
        if (TextUtils.isEmpty(areaText.getText().toString())) {
            ToastUtils.showGlobalLong(R.string.area_cant_be_empty);
            return;
        }
        
        String street = streetText.getText().toString();
        
        if (TextUtils.isEmpty(street)) {
            ToastUtils.showGlobalLong(R.string.street_cant_be_empty);
            return;
        }
        
        String detailAddr = addressDetailEdit.getText().toString();
        if (TextUtils.isEmpty(detailAddr)) {
            ToastUtils.showGlobalLong(R.string.detail_adrr_cant_be_empty);
            return;
            
        }
        
        UserInfo userInfo = UserInfoCenter.getInstance().getUserInfo();
        
        // Without a signed-in user, user id or token, the method returns with no message.
        if(userInfo == null){
            return;
        }
        
        String userId = userInfo.getUserId();
        String accessToken = userInfo.getAccessToken();
        
        if(TextUtils.isEmpty(userId) || TextUtils.isEmpty(accessToken)){
            return;
        }
        
        // The target URL carries the user id, access token and order id, while the address travels
        // in the body.
        String submitfullUrl = ApiRequestFactory.springFestivalRequest(this,
        		userId, accessToken, orderId).getFullUrl();
        
        Log.d(TAG, "submitfullUrl: " + submitfullUrl);
        
        FillOutOrderInfoReq addreq = new FillOutOrderInfoReq();
        addreq.name = name;
        addreq.province = province;
        addreq.city = city;
        addreq.county = county;
        addreq.town = street;
        addreq.addr = detailAddr;
        addreq.phonenum = phoneNumber;
        // A non-negative id below Integer.MAX_VALUE, drawn afresh on each submit.
        addreq.remote_id = new Random().nextInt(Integer.MAX_VALUE);
        addreq.action = "insert";
        addreq.index = -1;
        addreq.region_id = regionId;
        
        StringEntity entity;
        try {
            String json = new Gson().toJson(addreq);
            
            Log.d(TAG, "submit.entity: " + json);
            
            entity = new StringEntity(json, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }
        // Loading is shown before the post so its cancel can reach commitRequest; the callback
        // gets this activity to handle the response.
        showLoading(R.string.commit_order_info);
        commitRequest = ApiRequestFactory.getClient().post(FillOutOrderInfoActivity.this,
            submitfullUrl, entity, "application/json", new OrderSubmitCallback(this));      
    }
}
