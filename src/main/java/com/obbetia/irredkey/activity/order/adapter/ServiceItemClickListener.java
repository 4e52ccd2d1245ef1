/*
 * Click handler for a service row that makes its position the adapter's selection and redraws;
 * tapping the already selected row keeps it selected.
 */
package com.obbetia.irredkey.activity.order.adapter;

import android.view.View;

class ServiceItemClickListener implements View.OnClickListener
{
	final ServiceItemAdapter adapter;
	final int position;

	ServiceItemClickListener(ServiceItemAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view)
	{
		adapter.selectedPosition = position;
		adapter.notifyDataSetChanged();
	}
}
