/*
 * Assembles an order form by appending section views to one container in the order the add methods
 * are called, each add creating a new view and binding it to an OrderLayout. The matching set and
 * get methods forward to the most recently added view of that kind and do nothing or return a
 * fallback when it was never added, so add calls must come before their setters. setServiceType
 * reaches both the address and price views, so it must follow both add calls to affect both.
 */
package com.obbetia.irredkey.activity.order.layout;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.obbetia.irredkey.activity.order.data.OrderServiceItem;
import com.obbetia.irredkey.data.OrderAddress;
import com.obbetia.irredkey.data.OrderLayoutResp;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

public class OrderItemUIHelper {
	
	private final String tag = "OrderItemUIHelper";
	
	private Context context;
	
	private LinearLayout container;
	
	private  AddressLayout addressLayoutView;
	
	private  OrderListLayout orderListView;
	
	private  BxkLayout dateTimeView;
	
	private  CouponsLayout couponView;
	
	private  OrderPriceView valuationView;
	
	ListLabelLayout addressLayout;
	OrderTimeView timeLayout;
	
	public OrderItemUIHelper(Context context,LinearLayout container){
		this.context = context;
		this.container = container;
	}
	
	
	/**
	 * Calling an add method again creates another section and repoints the field, so earlier
	 * copies stay in the container but stop receiving updates.
	 */
	public void addAddressLayout(OrderLayoutResp.OrderLayout layout){
		addressLayoutView = new AddressLayout(context);
		addressLayoutView.bind(layout);
		container.addView(addressLayoutView);
	}
	
	/**
	 * Ignored until addAddressLayout has created the address view.
	 */
	public void setCurOrderAddress(OrderAddress address){
		if(addressLayoutView!=null){
			addressLayoutView.setCurOrderAddress(address);
		}
	}
	
	public void setServiceType(int type){
		if(addressLayoutView!=null){
			addressLayoutView.setServiceType(type);
		}
		if(valuationView!=null){
			valuationView.setServiceType(type);
		}
	}
	
	
	public void addEditTextLayout(OrderLayoutResp.OrderLayout layout){
		this.addressLayout = new ListLabelLayout(context);
		this.addressLayout.bind(layout);
		container.addView(this.addressLayout);
	}
	
	/**
	 * Unlike the other setters, this one has no null check, so addEditTextLayout must run first.
	 */
	public void setEditText(String hint){
		this.addressLayout.setEditTV(hint);
	}
	
	public void addOrderListLayout(OrderLayoutResp.OrderLayout layout){
		this.orderListView = new OrderListLayout(context);
		this.orderListView.bind(layout);
		container.addView(this.orderListView);
	}
	
	public void setOrderListData(List<OrderServiceItem> items){
		if(orderListView!=null){
			orderListView.setOrderListData(items);
		}
		
	}
	
	public ArrayList<OrderServiceItem> getOrderListData(){
		ArrayList<OrderServiceItem> emptyList = new ArrayList<OrderServiceItem>();
		// Returns a new empty list, not null, when no list section exists, so callers can iterate
		// without checking.
		return orderListView!=null?orderListView.getOrderListData():emptyList;
	}
	
	public void resetOrderList(){
		if(orderListView!=null){
			orderListView.cancelEdit();
		}
	}
	
	public boolean isOrderListEditMode(){
		// Reports false when no list section was added.
		return orderListView!=null?orderListView.getOrderListEditMode():false;
	}
	
	public void addOrderItem(OrderServiceItem item){
		if(orderListView!=null){
			orderListView.selectItem(item);
		}
	}
	
	public void setAddItemTitle(String title){
		if(orderListView!=null){
			orderListView.setAddItemTitleTV(title);
		}
	}
	
	public void addTimeLayout(OrderLayoutResp.OrderLayout layout){
		this.timeLayout = new OrderTimeView(context);
		this.timeLayout.bindLayout(layout);
		container.addView(this.timeLayout);
	}
	
	public void setTime(String text){
		if(this.timeLayout!=null){
			this.timeLayout.setTime(text);
		}
	}
	
	public void addPriceLayout(OrderLayoutResp.OrderLayout layout){
		this.valuationView = new OrderPriceView(context);
		this.valuationView.bindLayout(layout);
		container.addView(this.valuationView);
	}
	
	public void setPrice(String price){
		if(this.valuationView!=null){
			valuationView.setPrice(price);
		}
	}
	
	public int getValuationType(){
		// Falls back to 0 when the price section is missing.
		return this.valuationView!=null?this.valuationView.getValuationType():0;
	}
	
	public void addExtraLayout(OrderLayoutResp.OrderLayout layout){
		// The description view is not kept, so nothing can update it after it is added.
		DescLayout descLayout = new DescLayout(context);
		descLayout.bind(layout);
		container.addView(descLayout);
	}
	
	public void addDateTimeLayout(OrderLayoutResp.OrderLayout layout){
		this.dateTimeView = new BxkLayout(context);
		this.dateTimeView.bind(layout);
		container.addView(this.dateTimeView);
	}
	
	public void setDateTimeText(String text){
		if(this.dateTimeView!=null){
			dateTimeView.addItem(text);
		}
	}
	
	public void setDateTimeMillis(long millis){
		if(this.dateTimeView!=null){
			// Removes the entry matching millis rather than setting a value.
			this.dateTimeView.removeItem(millis);
		}
	}
	
	public void clearDateTime(){
		if(this.dateTimeView!=null){
			dateTimeView.clearItems();
		}
	}
	
	public void addCouponLayout(OrderLayoutResp.OrderLayout layout){
		this.couponView = new CouponsLayout(context);
		this.couponView.bind(layout);
		container.addView(this.couponView);
	}
	
	public void setCoupon(String text){
		if(this.couponView!=null){
			this.couponView.setCoupon(text);
		}
	}
	
	/**
	 * Uses the context passed in, not the stored one, for resources and the new view, and appends
	 * a full-width gray strip after whatever was added last.
	 */
	public void addDivider(Context context){
		// The height dimension is truncated to whole pixels.
		LinearLayout.LayoutParams v_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)context.getResources().getDimension(R.dimen.order_item_divider_height));
		View v = new View(context);
		v.setBackgroundColor(context.getResources().getColor(R.color.order_gray_bg));
		v.setLayoutParams(v_param);
		container.addView(v);
	}
	
	public void clearAddress(){
		// Does nothing until addAddressLayout has run.
		if(addressLayoutView!=null){
			addressLayoutView.openAddressPicker();
		}
	}

}
