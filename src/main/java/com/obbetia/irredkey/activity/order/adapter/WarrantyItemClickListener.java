/*
 * Single-select click handler for WarrantyListAdapter rows: it records an analytics event, toggles
 * the adapter's selectedPosition between this row and -1, and redraws the list.
 */
package com.obbetia.irredkey.activity.order.adapter;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class WarrantyItemClickListener implements View.OnClickListener
{
	final WarrantyListAdapter adapter;
	final int position;

	WarrantyItemClickListener(WarrantyListAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v)
	{
		MobclickAgent.onEvent(adapter.activity, "click_bxk_choice_select");
		//当前选中再点击就取消
		if (adapter.selectedPosition == position)
		{
			adapter.selectedPosition = -1;
		}
		else
		{
			adapter.selectedPosition = position;
		}
		adapter.notifyDataSetChanged();
	}
}
