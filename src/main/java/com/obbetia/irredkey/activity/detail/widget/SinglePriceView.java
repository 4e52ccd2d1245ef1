/*
 * Shows a product's real price with its unit and, when there is one, a separate original-price
 * row. Countdown events carrying code 2 choose between the activity price and the real price by
 * comparing msg with the position given to bind.
 */
package com.obbetia.irredkey.activity.detail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obbetia.irredkey.data.ActivityInfo;
import com.obbetia.irredkey.data.DetailResp;
import com.obbetia.utils.android.PriceUtils;
import com.zcl.zredkey.R;

import de.greenrobot.event.EventBus;

/**
 * Price row that switches between the activity price and the normal price on ActivityInfo events.
 * It registers on EventBus when attached to the window, and it unregisters when detached from the window.
 */
public class SinglePriceView extends LinearLayout {

    private TextView realPriceView;
    private RelativeLayout originPriceContainer;
    private TextView originPriceView;
    private Context context;
    private View originLine;
    /**
     * Compared as a string with ActivityInfo.msg; stays 1 until bind sets it.
     */
    private int position = 1;
    private DetailResp.DetailData detailData;

    public SinglePriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public SinglePriceView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public SinglePriceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.layou_single_price_item, this);
        realPriceView = (TextView) this.findViewById(R.id.tv_real_price);
        originPriceContainer = (RelativeLayout) this.findViewById(R.id.rl_origin_price);
        originPriceView = (TextView) this.findViewById(R.id.tv_origin_price);
        originLine = this.findViewById(R.id.v_origin_line);
    }

    /**
     * Must run before events can change the price, because updatePrice returns early while
     * detailData is null.
     */
    public void bind(DetailResp.DetailData data,int position){
        this.position = position;
        detailData = data;
        realPriceView.setText(PriceUtils.getPrice(data.real_price)+data.unit);
        // The original-price row is hidden when origin_price is 0 or below.
        if(data.origin_price>0){
            originPriceContainer.setVisibility(View.VISIBLE);
            originPriceView.setText(PriceUtils.getPrice(data.origin_price)+data.unit);
        }else{
            originPriceContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Events with any other code are ignored; a code 2 event for another position restores the
     * real price.
     */
    public void onEventMainThread(ActivityInfo activityInfo){
        if(activityInfo.code==2){
            if((position+"").equals(activityInfo.msg)){
                updatePrice(true);
            }else{
                updatePrice(false);
            }
        }
    }

    private void updatePrice(boolean isActivity) {
        // No change before bind, or when the data has no activity_info.
        if(detailData==null||detailData.activity_info==null)return;
        // The activity price also needs stock: with total_number 0, a matching event still shows
        // real_price.
        if(isActivity&&detailData.total_number>0){
            realPriceView.setText(PriceUtils.getPrice(detailData.activity_info.activity_price)+detailData.unit);
        }else{
            realPriceView.setText(PriceUtils.getPrice(detailData.real_price)+detailData.unit);
        }
    }

    /**
     * A view that is never attached gets no events, so a bound but detached row keeps its last
     * price.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }
}
