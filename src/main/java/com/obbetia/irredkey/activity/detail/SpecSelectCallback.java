/*
 * After a spec is chosen in the selection dialog, sets isRefreshing and queries the cart count, so
 * the reply updates the badge and animates. The chosen position is not used.
 */
package com.obbetia.irredkey.activity.detail;

import com.obbetia.irredkey.activity.detail.widget.GoodsSelectDialog;

class SpecSelectCallback implements GoodsSelectDialog.ServiceSelectListener{

	final AddToCartClickListener host;
	
	SpecSelectCallback(AddToCartClickListener host){
		this.host = host;
	}
	@Override
	public void onServiceSelected(int position) {
		host.activity.isRefreshing = true;
        host.activity.queryCartCount();
	}
}
