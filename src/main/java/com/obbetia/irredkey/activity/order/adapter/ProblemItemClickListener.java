/*
 * Makes a tap anywhere on a problem row act like a tap on its checkbox, so the checkbox's change
 * listener updates the selection.
 */
package com.obbetia.irredkey.activity.order.adapter;

import android.view.View;

class ProblemItemClickListener implements View.OnClickListener {

	final ProblemGridAdapter adapter;
	final ProblemGridAdapter.ViewHolder holder;

	ProblemItemClickListener(ProblemGridAdapter adapter, ProblemGridAdapter.ViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View view)
	{
		holder.checkBox.performClick();
	}

}
