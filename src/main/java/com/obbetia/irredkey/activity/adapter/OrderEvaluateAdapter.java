package com.obbetia.irredkey.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbetia.irredkey.bean.OrderEvaluateBean;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

public class OrderEvaluateAdapter extends BaseAdapter {
    Context context;
    private List<OrderEvaluateBean> orders;
    private LayoutInflater inflater;
    String phone;
    
    private View.OnClickListener clickListener = new OrderEvaluateClickListener(this);

    public OrderEvaluateAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        orders = new ArrayList<OrderEvaluateBean>();
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    /**
     * get specified position item
     *
     * @param position position of the data source
     * @return the order bean corresponding to the position
     */
    @Override
    public Object getItem(int position) {
        return getOrder(position);
    }

    /**
     * get specified position item
     *
     * @param position position of the data source
     * @return the order bean corresponding to the position
     */
    public OrderEvaluateBean getOrder(int position) {
        return orders.get(position);
    }

    public void addOrders(List<OrderEvaluateBean> beans, String phone) {
        orders.addAll(beans);
        this.phone = phone;
    }

    public void clear() {
        if (orders != null) {
            orders.clear();
        }
    }

    /**
     * Get the item id position
     *
     * @param position of the data source position of the item
     * @return current position to return value
     */
    @Override
    public long getItemId(int position) {
        return position; // return the record ID position
    }
    /**
     * mark finished
     * @param position position of the order to mark as evaluated
     */
    public void markEvaluated(int position){
    	OrderEvaluateBean bean = orders.get(position);
    	bean.isEvaluation = "是";
    	orders.set(position, bean);
    	notifyDataSetChanged();
    }

    /**
     * get Position item view contenxt
     *
     * @param position    The data source item position
     * @param convertView item view object
     * @param parent      of the item view component GroupView
     * @return position item view
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderViewHolder orderViewHolder;
        // the first time loaded or convertView is empty
        if (convertView == null) {
            orderViewHolder = new OrderViewHolder();
            convertView = inflater.inflate(R.layout.activity_order_evaluate_list_item, null);
            
            orderViewHolder.wrap = (LinearLayout)convertView.findViewById(R.id.ll_order_wrap);
            orderViewHolder.time = (TextView) convertView.findViewById(R.id.tv_order_time);
            orderViewHolder.orderNo = (TextView) convertView.findViewById(R.id.tv_order_no);
            orderViewHolder.equipment = (TextView) convertView.findViewById(R.id.tv_order_equipment);
            orderViewHolder.type = (TextView) convertView.findViewById(R.id.tv_order_type);
            orderViewHolder.button = (Button)convertView.findViewById(R.id.btn_status);
            
            convertView.setTag(orderViewHolder);
        } else {
            orderViewHolder = (OrderViewHolder) convertView.getTag();
        }

        OrderEvaluateBean coord = orders.get(position);
        orderViewHolder.time.setText(coord.orderTime);
        String order = context.getString(R.string.order_id_tip) + coord.orderID;
        orderViewHolder.orderNo.setText(order);
        orderViewHolder.equipment.setText(coord.orderEquipmentName);
        orderViewHolder.type.setText(coord.orderTypeName);
        
        coord.pos = position;
        orderViewHolder.button.setTag(coord);
        orderViewHolder.wrap.setTag(coord);
        if ("否".equals(coord.isEvaluation)){
        	orderViewHolder.button.setBackgroundResource(R.color.main_color);
        	orderViewHolder.button.setText(context.getString(R.string.evaluate_tip));
        	orderViewHolder.button.setTextColor(0xffffffff);
        	orderViewHolder.button.setOnClickListener(this.clickListener);
        	orderViewHolder.wrap.setOnClickListener(this.clickListener);
        }else{
        	orderViewHolder.button.setBackgroundResource(R.color.gray);
        	orderViewHolder.button.setText(context.getString(R.string.evaluate_finish_tip));
        	orderViewHolder.button.setTextColor(0xff000000);
        	orderViewHolder.wrap.setOnClickListener(null);
        	orderViewHolder.button.setOnClickListener(null);
        }
        
        return convertView;
    }

    private class OrderViewHolder {
    	LinearLayout wrap;
        TextView time;
        TextView orderNo;
        TextView equipment;
        TextView type;
        Button button;
    }

}
