/*
 * Toggles the checked state of the InvoiceBean stored as the clicked view's tag, then notifies the
 * invoice list adapter so the rows bind again with the new state. Each clicked view must carry its
 * InvoiceBean as its tag.
 */
package com.obbetia.irredkey.activity;

import android.view.View;

import com.obbetia.irredkey.bean.InvoiceBean;

class InvoiceItemClickListener implements View.OnClickListener {

	final InvoiceListActivity.InvoiceListAdapter adapter;
	
	InvoiceItemClickListener(InvoiceListActivity.InvoiceListAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		InvoiceBean invoice = (InvoiceBean)v.getTag();
		if(invoice.isChecked){
			invoice.isChecked = false;
		}else{
			invoice.isChecked = true;
		}
		adapter.notifyDataSetChanged();
	}

}
