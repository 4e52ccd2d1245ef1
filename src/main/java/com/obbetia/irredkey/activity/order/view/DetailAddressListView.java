/*
 * Order detail block showing the address, the address type and four labelled lines, two of whose
 * views are reused for other content. Each setter writes only when given a non-empty value
 * (setName rejects only null), so an empty input leaves whatever the layout or an earlier call put
 * there.
 */
package com.obbetia.irredkey.activity.order.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zcl.zredkey.R;

public class DetailAddressListView extends LinearLayout {
    private Context context;
    //地址
    private TextView addressView;
    //手机
    private TextView telView;
    //服务时间
    private TextView serviceTimeView;
    //订单编号
    private TextView orderCodeView;
    //创建订单时间
    private TextView creationTimeView;
    private TextView addressTypeView;

    public DetailAddressListView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public DetailAddressListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_order_detail_address, this);
        bindViews();
    }

    private void bindViews() {
        addressView = (TextView) findViewById(R.id.tv_address);
        telView = (TextView) findViewById(R.id.tv_tel);
        serviceTimeView = (TextView) findViewById(R.id.tv_service_time);
        orderCodeView = (TextView) findViewById(R.id.tv_order_number);
        creationTimeView = (TextView) findViewById(R.id.tv_creation_time);
        addressTypeView = (TextView) findViewById(R.id.tv_address_type);
    }

    /**
     * The address type and the address are set as given, without a label prefix.
     */
    public void setAddressType(String addressType) {
        if (!TextUtils.isEmpty(addressType)) {
            addressTypeView.setText(addressType);
        }
    }

    public void setAddress(String address) {
        if (!TextUtils.isEmpty(address)) {
            addressView.setText(address);
        }
    }

    public void setTel(String tel) {
        if (!TextUtils.isEmpty(tel)) {
            // The two-character label is padded with spaces, as in setName and setEBusinessTel.
            telView.setText("手        机：" + tel);
        }
    }

    public void setServiceTime(String serviceTime) {
        if (!TextUtils.isEmpty(serviceTime)) {
            serviceTimeView.setText("服务时间：" + serviceTime);
        }
    }

    public void setOrderCode(String orderCode) {
        if (!TextUtils.isEmpty(orderCode)) {
            orderCodeView.setText("订单编号：" + orderCode);
        }
    }

    public void setCreateTime(String createTime) {
        if (!TextUtils.isEmpty(createTime)) {
            creationTimeView.setText("创建时间：" + createTime);
        }
    }

    /**
     * Hiding uses GONE, so the row takes no space until showOrderCode makes it visible again.
     */
    public void hideOrderCode() {
        orderCodeView.setVisibility(View.GONE);
    }

    public void showOrderCode() {
        orderCodeView.setVisibility(View.VISIBLE);
    }

    /**
     * This writes into the phone view, replacing any phone text; an empty name is still written,
     * which leaves the label with nothing after it.
     */
    public void setName(String name) {
        if (name != null) {
            telView.setText("姓        名：" + name);
        }
    }

    /**
     * This writes a phone label into the service time view, so it and setServiceTime overwrite
     * each other, and whichever runs last wins.
     */
    public void setEBusinessTel(String eBusinessTel) {
        if (!TextUtils.isEmpty(eBusinessTel)) {
            serviceTimeView.setText("手        机："+eBusinessTel);
        }
    }

}
