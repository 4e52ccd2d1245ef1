/*
 * Clickable row that shows a chosen service time, or a prompt to pick one. A tap hands control to
 * OrderTimeClickListener, which reads the service items and region from the hosting
 * OrderFrameActivity.
 */
package com.obbetia.irredkey.activity.order.layout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbetia.irredkey.activity.order.OrderFrameActivity;
import com.obbetia.irredkey.data.OrderLayoutResp;
import com.zcl.zredkey.R;

public class OrderTimeView extends LinearLayout {
    private TextView timeView;

    private TextView titleView;
    /**
     * Taken from the constructor's context; the click listener reads services and region through
     * it.
     */
    OrderFrameActivity activity;

    public OrderTimeView(Context context) {
        super(context);
        initViews(context);
    }

    public OrderTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);

    }

    public OrderTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * 根据服务器下发的layout数据决定layout显示的标题
     */
    public void bindLayout(OrderLayoutResp.OrderLayout orderLayout){

        // orderLayout.data must be non-null here. A null title keeps the title text from the
        // inflated layout.
        if(orderLayout.data.title != null){
            titleView.setText(orderLayout.data.title);
        }
    }

    private void initViews(Context context) {
        // The context must be an OrderFrameActivity; otherwise this cast throws ClassCastException
        // while the view is being built.
        activity = (OrderFrameActivity)context;
        LayoutInflater.from(context).inflate(R.layout.layout_order_time, this);
        timeView = (TextView)findViewById(R.id.tv_time);
        titleView = (TextView)findViewById(R.id.tv_time_title);
        setOnClickListener(new OrderTimeClickListener(this));
    }

    public void setTime(String time) {
        // Null or empty text shows the 请选择服务时间 prompt in one colour resource. Any other text is
        // shown as given, in the second colour resource.
        if(TextUtils.isEmpty(time)){
            timeView.setTextColor(getResources().getColor(R.color.text_black_cccccc));
            timeView.setText("请选择服务时间");
        }else{
            timeView.setTextColor(getResources().getColor(R.color.text_black_999999));
            timeView.setText(time);
        }
    }
}
