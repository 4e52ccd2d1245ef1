package com.obbetia.irredkey.activity.order.layout;

import android.content.DialogInterface;

/**
 * Positive button of the confirm dialog. Action 16 cancels through selectPosition(201), and action
 * 18 shows loading, then either clears the selection (refund) or refreshes the order.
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
		if(action==16){
			if (owner.callback != null) {
				owner.callback.selectPosition(201);
			}
		}else if(action==18){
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
