/*
 * Edits an existing shipping address or adds a new one, then sends the change to a remote sync
 * endpoint. The launching intent passes the user's address list ("data_list") and an optional
 * position ("index"); a valid position puts the activity in edit mode. After the form is filled,
 * the area and street pickers report back through onActivityResult. Both submit and deleteAddress
 * build an AddressReqResp, serialize it to JSON and post it with the user's token and id. Every
 * request handle is kept so that onDestroy can cancel it, and the outcome is handled by separate
 * callback classes that receive this activity.
 */
package com.obbetia.irredkey.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.RequestHandle;
import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.bean.UserInfo;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.irredkey.data.AddressReqResp;
import com.obbetia.irredkey.dialog.LoadingDialog;
import com.obbetia.irredkey.font.FontHelper;
import com.obbetia.network.api.ApiRequestFactory;
import com.obbetia.utils.BeanUtils;
import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;

/**
 * 地址编辑
 */
public class AddressManagerActivity extends BaseActionBarActivity {

    /**
     * Null means a new address is being added; otherwise it is the entry at "index" being edited
     * or deleted.
     */
    private AddressReqResp.AddressDetail currentDetail;
    /**
     * The user's addresses as passed in, or an empty list. It is read only to decide which other
     * entries must change their default flag.
     */
    List<AddressReqResp.AddressDetail> addressList;
    /**
     * Handles of posts still in flight. onDestroy cancels each of them and then clears the list.
     */
    List<RequestHandle> requestList = new ArrayList<>();

    // 选择所在街道
    private static final int REQCODE_CHOOSE_STREET = 0x1111;

    Context activity;
    private EditText nameInput;
    private EditText detailInput;
    private EditText mobileInput;
    private TextView areaView;
    TextView streetView;
    private TextView deleteButton;
    LoadingDialog loadingDialog;

    /**
     * 省、市、区数据
     */
    private String province, city;
    /**
     * Province, city and county come from currentDetail or from the area picker, and submit copies
     * them into the request unchanged.
     */
    String county;

    // 街道内容
    private String regionId;

    /**
     * Checked means the saved address gets index 0, which this code treats as the default address.
     */
    CheckBox defaultCheckBox;

    /**
     * One listener handles the street, area, save and delete views.
     */
    View.OnClickListener clickListener = new AddressManagerClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setTitle(R.string.address_manager);
        setContentView(R.layout.activity_address_manager);
        setCompatibleFitSystemWindow();
        MyApplication.applyScreenOrientation(this);

        // The extra is cast to a list without any check. A missing extra gives an empty list, so
        // the loops in submit and deleteAddress still work.
        Serializable s = getIntent().getSerializableExtra("data_list");
        if (s == null) {
            addressList = new ArrayList<>();
        } else {
            addressList = (List<AddressReqResp.AddressDetail>)s;
        }

        // A value of -1 or one past the end of the list leaves currentDetail null, and the screen
        // opens in add mode.
        int index = getIntent().getIntExtra("index", -1);
        if (index != -1 && index < addressList.size()) {
            currentDetail = addressList.get(index);

            // regionId is seeded here so that saving without picking a new street sends back the
            // stored region id.
            regionId = currentDetail.region_id;
        }

        initLoadingDialog();
        initViews();
    }

    @Override
    protected void onDestroy() {
        if (requestList != null) {
            for (RequestHandle rh : requestList) {
                if (rh != null) {
                    rh.cancel(true);
                }
            }
            requestList.clear();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    private void initLoadingDialog() {
        loadingDialog = new LoadingDialog(this);
        // The dialog can be cancelled by the user, and AddressCancelListener receives that cancel.
        loadingDialog.setCancelable(true);
        loadingDialog.setOnCancelListener(new AddressCancelListener(this));
    }

    private void initViews() {
        nameInput = (EditText) findViewById(R.id.et_name);
        detailInput = (EditText) findViewById(R.id.et_address_detail);
        areaView = (TextView) findViewById(R.id.tv_area);
        streetView = (TextView) findViewById(R.id.tv_street);
        mobileInput = (EditText) findViewById(R.id.et_mobile);

        findViewById(R.id.choose_street).setOnClickListener(clickListener);
        findViewById(R.id.choose_area).setOnClickListener(clickListener);
        findViewById(R.id.btn_manager).setOnClickListener(clickListener);
        deleteButton = (TextView)findViewById(R.id.btn_delete);
        deleteButton.setOnClickListener(clickListener);
        defaultCheckBox = (CheckBox) findViewById(R.id.cb_box);
        FontHelper.applyTypeface(defaultCheckBox);

        if (currentDetail != null) {

            province = currentDetail.province;
            city = currentDetail.city;
            county = currentDetail.county;

            nameInput.setText(currentDetail.name);
            areaView.setText(province + " " + city + " " + county);
            mobileInput.setText(currentDetail.phonenum);
            detailInput.setText(currentDetail.addr);

            if (!TextUtils.isEmpty(currentDetail.region_id)) {
                streetView.setText(currentDetail.town);
                // The county id is the first six characters of region_id, or the whole id if it is
                // shorter. For example, "110105001" gives "110105". It goes into the same tag that
                // onActivityResult fills after an area pick.
                int countyIdIndex = (currentDetail.region_id.length() < 6) ? currentDetail.region_id.length() : 6;
                String countyID = currentDetail.region_id.substring(0, countyIdIndex);
                streetView.setTag(countyID);
            }

            // Index 0 marks the current default, so the box starts checked for it.
            if (currentDetail.index == 0) {
                defaultCheckBox.setChecked(true);
            }

            deleteButton.setVisibility(View.VISIBLE);

        } else {
            deleteButton.setVisibility(View.GONE);

            // When no address exists yet, a new address starts checked as the default. Otherwise a
            // new one starts unchecked.
            if (addressList.size() == 0) {
                defaultCheckBox.setChecked(true);
            }
            else {
                defaultCheckBox.setChecked(false);
            }
        }

        // The listener is attached only after the initial setChecked calls, so those calls do not
        // trigger it.
        defaultCheckBox.setOnCheckedChangeListener(new AddressDefaultCheckListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data is ignored, so cancelling a picker changes nothing.
        if (data== null) {
            return;
        }

        // Any RESULT_OK result is read as an area pick, whatever the request code. The street text
        // is cleared because it belonged to the previous county. A street pick is recognised only
        // by a non-OK result code together with REQCODE_CHOOSE_STREET.
        if (resultCode == RESULT_OK) {
            province = data.getStringExtra("provinceName");
            city = data.getStringExtra("cityName");
            county = data.getStringExtra("countyName");
            String countyId = data.getStringExtra("countyID");
            areaView.setText(province + " " + city + " " + county);
            streetView.setTag(countyId);
            streetView.setText("");
            Log.d(TAG, "onActivityResult.countyID: " + countyId);
        } else {
            if (requestCode == REQCODE_CHOOSE_STREET) {
                String streetName = data.getStringExtra("streetName");
                regionId = data.getStringExtra("streetID");
                streetView.setText(streetName);
                Log.d(TAG, "onActivityResult.streetID: " + regionId);
            }
        }
    }


    /**
     * Checks name, area, street and detail in that order and stops with a toast at the first one
     * that is empty. The mobile number is not checked.
     */
    final void submit() {

        String name = nameInput.getText().toString();

        if (BeanUtils.isEmpty(name)) {
            ToastUtils.showShort(this, "请输入姓名...");
            return;
        }

        String area = areaView.getText().toString();
        if (BeanUtils.isEmpty(area)) {
            ToastUtils.showShort(this, "请选择所在区...");
            return;
        }

        // 判断是否选择了具体街道
        String street = streetView.getText().toString();
        if (BeanUtils.isEmpty(street)) {
            ToastUtils.showShort(this, "请选择所在街道...");
            return;
        }

        String detail = detailInput.getText().toString();
        if (BeanUtils.isEmpty(detail)) {
            ToastUtils.showShort(this, "请输入详情地址...");
            return;
        }

        String mobile = mobileInput.getText().toString();

        AddressReqResp.AddressDetail editedDetail;
        // A new record gets action "insert" and a remote_id equal to the current time in whole
        // seconds; for example, 12345678 ms gives "12345".
        if (currentDetail == null) {
            editedDetail = new AddressReqResp.AddressDetail();
            editedDetail.action = "insert";
            editedDetail.remote_id = String.valueOf(System.currentTimeMillis()/1000);
        }
        else {
            // The changes are written to the object that clone() returns, not to currentDetail
            // itself.
            editedDetail = currentDetail.clone();
            editedDetail.action = "update";
        }

        editedDetail.province = province;
        editedDetail.city = city;
        editedDetail.county = county;
        editedDetail.town = street;
        editedDetail.addr = detail;
        editedDetail.name = name;
        editedDetail.phonenum = mobile;
        editedDetail.region_id = regionId;

        List<AddressReqResp.AddressDetail> list = new ArrayList<>();
        list.add(editedDetail);

        // Every other address with index 0 is sent again as an "update" with index 1. For example,
        // with A(0) and B(1), saving B as the default sends [B index 0, A index 1].
        if (defaultCheckBox.isChecked()) {
            editedDetail.index = 0;

            // change default address index
            for (AddressReqResp.AddressDetail item: addressList) {
                if (item.index == 0 && !item.remote_id.equals(editedDetail.remote_id)) {
                    AddressReqResp.AddressDetail itemCopy = item.clone();
                    itemCopy.index = 1;
                    itemCopy.action = "update";

                    list.add(itemCopy);
                }
            }
        }
        else {
            // When the edited address is not the default, the first other address in addressList
            // is sent with index 0, whether or not it already had that index. With A(0) and a new
            // C, the request holds [C insert index 1, A update index 0]. With no other address,
            // only the edited record is sent.
            editedDetail.index = 1;

            // current is not default: make the first other address the default
            for (AddressReqResp.AddressDetail item: addressList) {
                if (!item.remote_id.equals(editedDetail.remote_id)) {
                    AddressReqResp.AddressDetail itemCopy = item.clone();
                    itemCopy.index = 0;
                    itemCopy.action = "update";

                    list.add(itemCopy);
                    break;
                }
            }
        }

        // The access token and user id sent with every request come from the shared user info.
        UserInfo ui = UserInfoCenter.getInstance().getUserInfo();
        String token = ui.getAccessToken();
        String sappId = ui.getUserId();

        AddressReqResp req = new AddressReqResp(token, sappId);
        req.data = list;
        String reqData = req.toJson();

        // If the encoding fails, the method returns before the loading dialog is shown, so nothing
        // is posted.
        StringEntity entity;
        try {
            entity = new StringEntity(reqData, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }

        loadingDialog.setTitle(R.string.system_commit_message);
        loadingDialog.show();

        String fullUrl = ApiRequestFactory.userRemoteSyncRequest().getFullUrl();

        Log.d(TAG, "queryData.fullUrl: " + fullUrl);

        // The JSON body is posted to the sync URL, and AddressSubmitCallback handles the reply.
        RequestHandle rh = ApiRequestFactory.getClient().post(
            this,
            fullUrl,
            entity,
            "application/json",
            new AddressSubmitCallback(this));
        if (requestList != null ) {
            requestList.add(rh);
        }
    }

    /**
     * Works only in edit mode. The record is sent with action "delete", and when it was the
     * default, the first other address in addressList is promoted.
     */
    final void deleteAddress() {
        if (currentDetail == null) {
            Log.e(TAG, "delete. mDetail is null...");
            return;
        }

        List<AddressReqResp.AddressDetail> list = new ArrayList<>();

        AddressReqResp.AddressDetail deletedDetail = currentDetail.clone();
        deletedDetail.action = "delete";

        list.add(deletedDetail);

        // For example, deleting A(0) when B(1) and C(1) exist sends [A delete, B update index 0].
        // If A is the only address, only the delete is sent.
        if (deletedDetail.index == 0) {
            // change default address index
            for (AddressReqResp.AddressDetail item: addressList) {
                if (!currentDetail.remote_id.equals(item.remote_id)) {
                    AddressReqResp.AddressDetail itemCopy = item.clone();
                    itemCopy.index = 0;
                    itemCopy.action = "update";

                    list.add(itemCopy);
                    break;
                }
            }
        }

        UserInfo ui = UserInfoCenter.getInstance().getUserInfo();
        String token = ui.getAccessToken();
        String sappId = ui.getUserId();

        AddressReqResp req = new AddressReqResp(token, sappId);
        req.data = list;
        String reqData = req.toJson();

        StringEntity entity;
        try {
            entity = new StringEntity(reqData, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }
        // The title is not set here, so the dialog shows whatever title it already has.
        loadingDialog.show();

        String fullUrl = ApiRequestFactory.userRemoteSyncRequest().getFullUrl();

        Log.d(TAG, "queryData.fullUrl: " + fullUrl);

        // This uses the same sync URL as submit, and AddressDeleteCallback handles the reply.
        RequestHandle rh = ApiRequestFactory.getClient().post(
            this,
            fullUrl,
            entity,
            "application/json",
            new AddressDeleteCallback(this));
        if (requestList != null ) {
            requestList.add(rh);
        }
    }
}
