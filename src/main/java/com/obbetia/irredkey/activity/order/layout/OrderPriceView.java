/*
 * Custom row that shows a price with a label, inflated from a layout resource into itself.
 * bindLayout takes the label and valuation type from a server layout item, setPrice fills in the
 * amount, and setServiceType can hide the row's dividers.
 */
package com.obbetia.irredkey.activity.order.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbetia.irredkey.activity.order.data.OrderDetailConstant;
import com.obbetia.irredkey.data.OrderLayoutResp;
import com.zcl.zredkey.R;

public class OrderPriceView extends LinearLayout {


    private TextView priceView;

    private TextView priceLabel;

    /**
     * Set by bindLayout; while it is null, getValuationType returns 0.
     */
    private OrderLayoutResp.OrderLayoutItem item;
    private int serviceType;


    public OrderPriceView(Context context) {
        super(context);
        // Each constructor inflates the children, so the TextViews exist before any setter is
        // called.
        initViews(context);
    }

    public OrderPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public OrderPriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_order_price, this);
        priceView = (TextView)findViewById(R.id.tv_price);
        priceLabel = (TextView)findViewById(R.id.tv_price_label);
    }

    /**
     * 根据服务器下发的layout数据来设定布局
     */
    public void bindLayout(OrderLayoutResp.OrderLayout layout){
        // layout and layout.data must be non-null, because item.title is read right away. A null
        // title keeps the label text from the inflated layout.
        item = layout.data;
        if(item.title != null){
            priceLabel.setText(item.title);
        }
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
        // Any other type leaves the dividers as they are; nothing in this class makes them visible
        // again once hidden.
        if(serviceType == OrderDetailConstant.ORDER_TYPE_E_BUSINESS){
            // this service type shows no dividers
            findViewById(R.id.top_divider).setVisibility(GONE);
            findViewById(R.id.bottom_divider).setVisibility(GONE);
        }
    }

    public void setPrice(String price) {
        priceView.setText(price);
    }

    public int getValuationType() {
        return item != null ? item.valuation_type : 0;
    }
}
