/*
 * Builds and refreshes the order detail screen inside a caller-supplied LinearLayout. The
 * constructor inflates the layout and looks up its views, and later calls fill the top state view,
 * item list, address block, price summary and bottom buttons from OrderData. updateBottomView
 * installs the service-order button listener, and updateButtons installs the e-business ones.
 * Listeners and adapters in this package read the package-private orderData, context and callback
 * fields. Results flow back through OrderCallback.handleResult with request code 1 for comments, 2
 * for service pay and add money, and 3 for e-business pay.
 */
package com.obbetia.irredkey.activity.order.layout;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbetia.irredkey.activity.order.adapter.BaseListAdapter;
import com.obbetia.irredkey.activity.order.data.OrderDetailConstant;
import com.obbetia.irredkey.activity.order.data.OrderServiceItem;
import com.obbetia.irredkey.activity.order.holder.ServiceHolder;
import com.obbetia.irredkey.activity.order.holder.ServiceProductHolder;
import com.obbetia.irredkey.activity.order.view.DetailAddressListView;
import com.obbetia.irredkey.activity.order.view.DetailBottomView;
import com.obbetia.irredkey.activity.order.view.OrderDetailSumView;
import com.obbetia.irredkey.activity.order.view.OrderDetailTopStateView;
import com.obbetia.irredkey.activity.views.UnScrollableListView;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.data.OrderData;
import com.obbetia.utils.android.PriceUtils;
import com.umeng.analytics.MobclickAgent;
import com.zcl.zredkey.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class OrderDetailUIHelper implements ServiceProductHolder.ProductCommentListener,ServiceHolder.ServiceCommentListener {
	
	private View rootView;
	
	private FrameLayout topContainer;
	private LinearLayout orderSumLayout;
	private DetailAddressListView addressView;
	private DetailBottomView bottomView;
	private UnScrollableListView serviceListView;
	private BaseListAdapter<OrderServiceItem> serviceAdapter;
	private TextView orderNumView;
	private TextView statusView;
	private OrderDetailTopStateView layoutView;
	
	/**
	 * Row holders read this when the adapter creates them, and updateButtons reads it for
	 * refund_type, so set it through setOrderData before rows are built or buttons updated.
	 */
	OrderData orderData;
	
	Context context;
	
	/**
	 * Created on the first showLoading and reused afterwards, so one dialog instance serves every
	 * loading call.
	 */
	private ProgressDialog loadingDialog;
	
	/**
	 * May be null; each use in this package checks it before calling.
	 */
	OrderCallback callback;
	
	public OrderDetailUIHelper(Context context, LinearLayout container,OrderCallback callback) {
		this.context = context;
		this.callback = callback;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with a null parent drops the layout root's own layout parameters, so addView
		// gives it the container's defaults.
		rootView = inflater.inflate(R.layout.layout_order_detail,null);	
		container.addView(rootView);
		// Must run after inflation, because the update methods dereference the views found here.
		bindViews();
	}

	private void bindViews() {
		if (rootView != null) {
			topContainer = (FrameLayout) rootView.findViewById(R.id.fl_top);
			orderSumLayout = (LinearLayout) rootView.findViewById(R.id.ll_order_sum);
			addressView = (DetailAddressListView) rootView.findViewById(R.id.alv_address);
			bottomView = (DetailBottomView) rootView.findViewById(R.id.bottom_view);
			serviceListView = (UnScrollableListView) rootView.findViewById(R.id.serivce_list);
			orderNumView = (TextView) rootView.findViewById(R.id.tv_order_num);
			statusView = (TextView) rootView.findViewById(R.id.tv_order_status);
		} 
	}
	
	public void setOrderData(OrderData data){
		this.orderData = data;
	}
	
	/**
	 * Replaces any earlier top view; the new one is kept in layoutView so that updateBottomView
	 * and dispatchLayoutEvent can reach it.
	 */
	public void showLayout(int status){
		topContainer.removeAllViews();
		layoutView = new OrderDetailTopStateView(context, status);
		topContainer.addView(layoutView);
	}
	
	public void setServiceItems(List<OrderServiceItem> items){
		// A fresh adapter is built on each call, so its rows read orderData as it stands when they
		// are created.
		serviceAdapter  = new OrderServiceListAdapter(this,context);
		serviceAdapter.setItems(items);
		serviceListView.setAdapter(serviceAdapter);
	}
	
	public void updateBottomView(int status){
		int layoutType =0;
		// Before showLayout has run, a throwaway state view is built only to read the layout type
		// for this status; it is never added to the screen.
		if(layoutView==null){
			OrderDetailTopStateView layout = new OrderDetailTopStateView(context, status);
			layoutType = layout.getCurrentLayoutType();
		}else{
			layoutType = layoutView.getCurrentLayoutType();
		}
		
		bottomView.setupType(layoutType);
		bottomView.setState(status);
		// A pay-completed status is applied first and then overridden, so the buttons end in the
		// receive state.
		if(status==OrderDetailConstant.STATE_PAY_COMPLETED){
			bottomView.setState(OrderDetailConstant.STATE_RECEIVE);
		}
		bottomView.setOnClickBtnListener(new OrderDetailButtonListener(this));
	}
	
	
	public void bindAddressInfo(OrderData data){
		if(data!=null){
			addressView.setAddress(data.address);	 
			addressView.setTel(data.user_tel);		
			addressView.showOrderCode();
			addressView.setOrderCode(data.order_code);
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");			
			format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
			
			// Ticks are seconds; multiplying by the long literal 1000l gives the milliseconds Date
			// expects and keeps the product in long arithmetic.
			long startTime = data.start_tick*1000l;
			long endTime = data.end_tick*1000l;
			
			String start = format.format(new Date(startTime));
			// Only the time part of the end is kept, so the range reads as yyyy-MM-dd HH:mm-HH:mm,
			// using the start's day.
			String end = format.format(new Date(endTime)).split(" ")[1];
			
			addressView.setServiceTime(start+"-"+end);
			// format(Object) accepts the long millisecond count directly as a Number.
			addressView.setCreateTime(format.format(data.insert_tick*1000l));
		}
	}
	
	
	public void updateStatus(OrderData data,int status){
		if(data!=null){
			orderNumView.setText("订单编号："+data.order_code);
		}
		// Codes 6 to 10 only rebuild the top state view and leave the status text unchanged; that
		// view is not stored in layoutView, so dispatchLayoutEvent never reaches it.
		switch (status) {
		case 34:
			statusView.setText("已发货");
			statusView.setTextColor(Color.BLACK);
			break;
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
			topContainer.removeAllViews();			
			OrderDetailTopStateView stateView  = new OrderDetailTopStateView(context, status);
			topContainer.addView(stateView);
			break;
		case 0:
			// Awaiting payment uses the red accent colour; the other labelled states use black.
			statusView.setText("待支付");
			statusView.setTextColor(Color.parseColor("#C02240"));
			break;
		case 5:
			statusView.setText("已完成");
			statusView.setTextColor(Color.BLACK);
			break;
		case 1:
			statusView.setText("已支付");
			statusView.setTextColor(Color.BLACK);
		default:
			break;
		}
	}
	
	public void setEBusinessItems(List<OrderServiceItem> products){
		// products must not be null, since its size is logged before the adapter is built.
		DebugLog.debug("OrderDetailUIHelper", "EBusiness_product_list.size()="+products.size());
		serviceAdapter = new EBusinessServiceListAdapter(this, context);
		serviceAdapter.setItems(products);
		serviceListView.setAdapter(serviceAdapter);
	}
	
	public void bindAddressByStatus(OrderData data,int status){
		if(data != null){
			// Order codes show only for statuses 6 to 10, the same codes that rebuild the top view
			// in updateStatus.
			switch (status) {
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
				addressView.showOrderCode();
				addressView.setOrderCode(data.order_code);
				break;

			default:
				addressView.hideOrderCode();
				break;
			}
			addressView.setAddressType("地        址：");
			addressView.setAddress(data.address);	
			addressView.setEBusinessTel(data.user_tel);
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");			
			format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));						
			// A null or empty name is written as an empty string, so an earlier name does not
			// remain on screen.
			if(!TextUtils.isEmpty(data.user_name)){
				addressView.setName(data.user_name);
			}else{
				addressView.setName("");
			}
			addressView.setCreateTime(format.format(data.insert_tick*1000l));
		}
	}
	
	/**
	 * Sets up the e-business buttons: status 0 pays, status 5 offers return, logistics and repair,
	 * and status 1 offers return on the right button.
	 */
	public void updateButtons(int status){
		
		// Only three statuses get extra texts and button types below; any other status keeps just
		// what setState sets up.
		bottomView.setState(status);
		
		if(status == OrderDetailConstant.STATE_NO_PAY){
			bottomView.setRightText("去支付");
		}else if(status==OrderDetailConstant.STATE_COMPLETED){
			bottomView.showLeftBtn();			
			bottomView.setLeftText("退货");
			
			if(orderData!=null){
				// refund_type 0 enables the return button and any other value disables it; a null
				// orderData skips this, so the button keeps its previous enabled state.
				boolean refundable = orderData.refund_type==0? true:false;
				if(refundable){
					bottomView.enableLeftBtn();
				}else
					bottomView.disableLeftBtn();
			}
			bottomView.setLeftBtnType(OrderDetailConstant.BTN_TYPE_REFUND);
			bottomView.setMiddleText("查看物流");
			bottomView.setMiddleBtnType(OrderDetailConstant.BTN_TYPE_WAYBILL);
			bottomView.setRightText("报修报装");
			bottomView.setRightBtnType(OrderDetailConstant.BTN_TYPE_INSTALL);
			
		}else if(status == OrderDetailConstant.STATE_PAY_COMPLETED){
			bottomView.setRightText("退货");
			// The right return button takes the e-business button width and the black selector
			// style.
			int leftMargin = context.getResources().getDimensionPixelSize(R.dimen.ebusiness_btn_width);
			bottomView.setRightBtnWidth(leftMargin);
			bottomView.setRightBtnBackground(R.drawable.bg_order_btn_black_selector);
			bottomView.setRightBtnTextColor(context.getResources().getColor(R.color.text_black_666666));
			bottomView.setRightBtnType(OrderDetailConstant.BTN_TYPE_REFUND);
			
			if(orderData!=null){
				boolean refundable = orderData.refund_type==0? true:false;   
				if(refundable)
					bottomView.enableRightBtn();
				else
					bottomView.disableRightBtn();
			}
		}
		// Both listeners are created anew on each call and point back to this helper.
		bottomView.setOnClickBtnListener(new EBusinessButtonListener(this));
		bottomView.setOnClickLeftBtnListener(new EBusinessRefundListener(this));
	}
	
	public void showPriceSummary(OrderData data,int serviceType,String[] labels,int payType){
		if(data==null){
			return;
		}
		
		if(labels==null){
			return ;
		}
		
		// Rows are rebuilt from scratch, exactly five per call; labels must hold at least five
		// entries because row i reads labels[i].
		orderSumLayout.removeAllViews();
		for(int i=0;i<5;i++){
			OrderDetailSumView sumView = new OrderDetailSumView(context);
			sumView.setLeftText(labels[i]);
			switch (i) {
			case 0:
				sumView.setHeaderStyle();
				sumView.setRightText("¥"+PriceUtils.getPrice(data.total_standard_price));
				break;
			case 1:
				String discount = "0";
				// A zero or negative discount is shown as -¥0 without calling PriceUtils.
				if(data.del_price>0){
					discount = PriceUtils.getPrice(data.del_price);
				}
				sumView.setRightText("-¥"+discount);
				sumView.setRightTextColor(context.getResources().getColor(R.color.red_c02240));
				break;
			case 2:
				// payType 0 or 10 counts as unpaid, and the row shows first_pay_price; any other
				// value relabels the row as the amount paid and shows total_pay_price.
				boolean paid = payType == 0 || payType == 10? false : true;
				if(paid){
					String price = PriceUtils.getPrice(data.total_pay_price);	
					sumView.setLeftText("订单实付：");
					sumView.setRightText("¥"+price);		
				}else{
					sumView.setRightText("¥"+PriceUtils.getPrice(data.first_pay_price));
				}
				break;
			case 3:
				// This row shows different_total_price only for non-e-business orders that count
				// as paid; otherwise it is hidden.
				if(serviceType == OrderDetailConstant.ORDER_TYPE_E_BUSINESS)
					sumView.setVisibility(View.GONE);
				else{
					boolean unpaid = payType == 0 || payType == 10? true : false;
					if(unpaid){
						sumView.setVisibility(View.GONE);
					}else{
						sumView.setVisibility(View.VISIBLE);
						sumView.setRightText("¥"+PriceUtils.getPrice(data.different_total_price));
					}
				}
				break;
			case 4:
				// Uses the same paid test as row 2 and passes the flag along with the amount to
				// the payment view.
				boolean paidTotal = payType == 0 || payType == 10 ? false : true;
				if(paidTotal){
					String total_pay_price = PriceUtils.getPrice(data.total_pay_price);
					sumView.setPaymentText(total_pay_price,paidTotal);
				}else
					sumView.setPaymentText(PriceUtils.getPrice(data.first_pay_price),paidTotal);
				break;

			default:
				break;
			}
			orderSumLayout.addView(sumView);
		}
	} 
	
	/**
	 * 弹出确认对话框
	 * @param msg 文本
	 * @param posBtnMsg 确认按钮文字
	 * @param negBtnMsg 取消按钮文字
	 * @param type 当前按钮标识
	 * @param isReturn 是否退款
	 */
	public void showConfirmDialog(String msg,String posBtnMsg,String negBtnMsg,int type,boolean isReturn){
		// Null or empty labels fall back to the default confirm and keep texts.
		String posMsg = TextUtils.isEmpty(posBtnMsg) ? "确认取消" : posBtnMsg;
		String negMsg = TextUtils.isEmpty(negBtnMsg) ? "不取消了" : negBtnMsg;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg);
        
        // The positive button carries type and isReturn to ConfirmDialogListener, which decides
        // between closing, clearing the selection or refreshing; the negative one only dismisses.
        builder.setPositiveButton(posMsg, new ConfirmDialogListener(this, type, isReturn));
        
        builder.setNegativeButton(negMsg, new CancelDialogListener(this));
        
        builder.create().show();
    }
	
    public void showLoading(){
        if (loadingDialog == null) 
        {
        	loadingDialog = new ProgressDialog(context);
			loadingDialog.setMessage(context.getResources().getString(R.string.loading_request));
        }

        // With the isShowing check, repeated calls leave the single dialog up without showing it
        // again.
        if (!loadingDialog.isShowing()) 
        {
        	loadingDialog.show();
        }
    }
    
    public void hideLoading(){
    	// Does nothing if loading was never shown.
    	if(loadingDialog!=null&&loadingDialog.isShowing()){
    		loadingDialog.dismiss();
    	}
    }
    
    public void markCommented(int pos){
    	// Needs setServiceItems or setEBusinessItems to have run so that an adapter exists; it
    	// sets is_comment to 1 on the row at pos and redraws the list.
    	serviceAdapter.getItem(pos).is_comment = 1;
    	serviceAdapter.notifyDataSetChanged();
    }
    
    public void dispatchLayoutEvent(int startTime,int reserveTime){
    	// Only the top view built by showLayout receives the countdown; without it the call is
    	// ignored.
    	if(layoutView!=null){
    		layoutView.setCountDown(startTime, reserveTime);
    	}
    }

	@Override
	public void onServiceCommentIntent(Intent intent) {
		if (callback != null) {
			// Service and product comments share request code 1; only their analytics event names
			// differ.
			callback.handleResult(intent, 1);
		}
		MobclickAgent.onEvent(context, "click_orderdetail_evaluate");
	}

	@Override
	public void onProductCommentIntent(Intent intent) {
		if (callback != null) {
			callback.handleResult(intent, 1);
		}
		MobclickAgent.onEvent(context, "click_ebusiness_order_detail_comment");
	}
}
