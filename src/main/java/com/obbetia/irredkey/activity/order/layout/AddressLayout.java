/*
 * Shows the order's address inside the order activity and lets the user change it. bind reads
 * whether a name is required, installs the tap listener and requests the address history.
 * HistoryAddressCallback then fills the first usable past address into this view, and
 * setCurOrderAddress does the same for an address chosen later. A tap runs checkPermissionAndOpen,
 * which either requests location permissions or opens the address screen with the stored service
 * type. orderAddress, regionId, addressNeedName and the text views are package-private because the
 * callback writes them directly.
 */
package com.obbetia.irredkey.activity.order.layout;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obbetia.irredkey.activity.order.OrderAddressActivity;
import com.obbetia.irredkey.activity.order.OrderFrameActivity;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.data.BaseResp;
import com.obbetia.irredkey.data.OrderAddress;
import com.obbetia.irredkey.data.OrderAdressListResp;
import com.obbetia.irredkey.data.OrderLayoutResp;
import com.obbetia.network.api.ApiRequestFactory;
import com.obbetia.utils.android.PermissionsManager;
import com.umeng.analytics.MobclickAgent;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zcl.zredkey.R;

import java.util.ArrayList;

public class AddressLayout extends LinearLayout {
    private static final int REQ_CODE_SELECT_ADDRESS = 1;

    /**
     * Obtained by casting the constructor's Context, so this view can only be inflated inside an
     * OrderFrameActivity; any other context throws ClassCastException.
     */
    OrderFrameActivity activity;
    TextView nameText, telText, addressText;
    RelativeLayout addressLayout;
    RelativeLayout noAddressTips;

    OrderAddress orderAddress;// 当前选择的订单地址
    String regionId;// 当前选择的订单地址的四级regionId
    /**
     * bind sets this before it sends the history request, so the callback sees the configured
     * value when it decides whether to reject an address without a name.
     */
    int addressNeedName;// 地址区域是否需要填写用户名 0 不需要 1 需要
    private int serviceType;
    /**
     * Reused across taps and cleared on each check, so permissions found on an earlier tap are not
     * requested again once they are granted.
     */
    private ArrayList<String> permissionsToRequest;

    public AddressLayout(Context context) {
        super(context);
        initView(context);
    }

    public AddressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AddressLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.activity = (OrderFrameActivity) context;
        LayoutInflater.from(context).inflate(R.layout.layout_order_address, this);
        noAddressTips = (RelativeLayout) findViewById(R.id.rl_no_address_tips);
        addressLayout = (RelativeLayout) findViewById(R.id.rl_address);
        telText = (TextView) findViewById(R.id.tv_tel);
        nameText = (TextView) findViewById(R.id.tv_name);
        addressText = (TextView) findViewById(R.id.tv_address);
    }

    public void bind(OrderLayoutResp.OrderLayout configItem) {
        if (configItem.data != null) {
            addressNeedName = configItem.data.address_need_name;
        }
        // Each bind attaches a fresh listener that replaces the old one, and it also sends another
        // history request.
        setOnClickListener(new AddressClickListener(this));
        // 获取历史订单地址信息
        getHistoryAddress();
    }

    /**
     * 检查定位权限，已授权时打开地址选择
     */
    final void checkPermissionAndOpen() {
        // 检查定位授权
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Runs only on API 23 and above, where location permissions must be granted at
            // runtime.
            if (permissionsToRequest == null) {
                permissionsToRequest = new ArrayList<>();
            } else {
                permissionsToRequest.clear();
            }

            if (!PermissionsManager.getInstance().hasPermission(activity,
                    android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                permissionsToRequest.add(android.Manifest.permission.ACCESS_FINE_LOCATION);
            }

            if (!PermissionsManager.getInstance().hasPermission(activity,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
                permissionsToRequest.add(android.Manifest.permission.ACCESS_COARSE_LOCATION);
            }

            // When either permission is missing, the method stops after the request with code 18,
            // so the picker opens only on a later call that finds both permissions held.
            if (permissionsToRequest.size() > 0) {
                activity.requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]),
                        18);
                return;
            }
        }
        // Reached directly below API 23, or when both permissions are already granted.
        openAddressPicker();
    }

    public void openAddressPicker() {
        Intent intent = new Intent(activity, OrderAddressActivity.class);
        // serviceType stays 0 until setServiceType is called, so callers need to set it before the
        // first tap.
        intent.putExtra("ServiceType", serviceType);
        activity.startActivityForResult(intent, REQ_CODE_SELECT_ADDRESS);
        // The analytics event is sent only when the picker actually opens, never when permissions
        // were requested instead.
        MobclickAgent.onEvent(activity, "click_make_order_address");
    }

    public void setCurOrderAddress(OrderAddress orderAddress) {
        this.orderAddress = orderAddress;
        // orderAddress is replaced even when it is null or has no region id, but in that case
        // regionId and the displayed fields keep their previous values.
        if (this.orderAddress != null && !TextUtils.isEmpty(orderAddress.region_id)) {
            regionId = this.orderAddress.region_id;
            telText.setText(orderAddress.mobile);
            // When no name is required, nameText keeps whatever it already showed.
            if (addressNeedName == 1) {// 展示用户名
                nameText.setText(orderAddress.user_name);
            }
            // The parts are joined with no separators: province "A", city "B", county "C", address
            // "D" and house "12" display as "ABCD12". A null part appears as the text "null".
            addressText.setText(orderAddress.province + orderAddress.city + orderAddress.county
                    + orderAddress.address_name + orderAddress.house_number);

            addressLayout.setVisibility(View.VISIBLE);
            noAddressTips.setVisibility(View.GONE);
            DebugLog.debug("AddressLayout", "address_name:" + orderAddress.address_name + ",region_id:" + orderAddress.region_id);

        }
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    private void getHistoryAddress() {
        // Posts with a null body to the address list URL, and the response is handled
        // asynchronously by HistoryAddressCallback.
        String url = ApiRequestFactory.addressListRequest().getUrl();
        ApiRequestFactory.getClient().post(MyApplication.getAppContext(), url, null, "application/json",
                new HistoryAddressCallback(this));
    }

    /**
     * Both Boolean and boolean fields go through BaseResp.BooleanSerializer. Any parse exception
     * is printed and null is returned, so callers must check for null.
     */
    OrderAdressListResp parseAddressList(String response) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        BaseResp.BooleanSerializer serializer = new BaseResp.BooleanSerializer();
        gsonBuilder.registerTypeAdapter(Boolean.class, serializer);
        gsonBuilder.registerTypeAdapter(boolean.class, serializer);
        Gson gson = gsonBuilder.create();
        OrderAdressListResp addressListResp = null;
        try {
            addressListResp = gson.fromJson(response, OrderAdressListResp.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return addressListResp;
    }
}
