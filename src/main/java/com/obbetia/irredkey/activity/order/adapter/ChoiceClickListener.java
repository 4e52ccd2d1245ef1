/*
 * Row click handler for SingleChoiceAdapter that stores the clicked position as the single
 * selection and redraws the list, so only that row is checked.
 */
package com.obbetia.irredkey.activity.order.adapter;

import android.view.View;

class ChoiceClickListener implements View.OnClickListener {

	final SingleChoiceAdapter adapter;
	final int position;

	ChoiceClickListener(SingleChoiceAdapter adapter, int position) {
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
