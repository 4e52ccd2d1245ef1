package com.obbetia.irredkey.activity.order.layout;

import android.content.DialogInterface;

import com.obbetia.irredkey.activity.order.data.OrderDetailConstant;

/**
 * Positive button of the confirm dialog. BTN_TYPE_CANCEL_ORDER closes the order through
 * selectPosition(SERVICE_STATE_CLOSE), and BTN_TYPE_CANCEL_AND_REFUND shows loading, then either
 * clears the selection (refund) or refreshes the order.
 */
class ConfirmDialogListener implements DialogInterface.OnClickListener{

	final OrderDetailUIHelper owner;
	final boolean isRefund;
	final int action;
	
	ConfirmDialogListener(OrderDetailUIHelper owner,int type,boolean isRefund){
		this.owner = owner;
		this.action = type;
		this.isRefund = isRefund;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(action==OrderDetailConstant.BTN_TYPE_CANCEL_ORDER){
			if (owner.callback != null) {
				owner.callback.selectPosition(OrderDetailConstant.SERVICE_STATE_CLOSE);
			}
		}else if(action==OrderDetailConstant.BTN_TYPE_CANCEL_AND_REFUND){
			if(isRefund){
				// Loading is shown even without a callback. It then stays until hideLoading is
				// called.
				owner.showLoading();
				if(owner.callback != null){
					owner.callback.clearSelection();
				}
			}else{
				owner.showLoading();
				if (owner.callback != null) {
					owner.callback.refreshOrder();
				}
				
			}
		}
		// Any other action only closes the dialog.
		dialog.dismiss();
		
	}
	
}
