/*
 * Reacts to a problem row's checkbox toggling. Checking adds that row's option to the adapter's
 * selection and unchecking removes it, and each switches the label between two colour resources.
 * The position is the one captured when the row was last bound, so it refers to the option the row
 * currently shows.
 */
package com.obbetia.irredkey.activity.order.adapter;

import android.widget.CompoundButton;

import com.obbetia.irredkey.app.DebugLog;
import com.zcl.zredkey.R;

class ProblemCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final ProblemGridAdapter adapter;
	final int position;
	final ProblemGridAdapter.ViewHolder holder;
	ProblemCheckedListener(ProblemGridAdapter adapter, int position, ProblemGridAdapter.ViewHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		DebugLog.debug("ProblemGridAdapter", "onCheckedChanged,position:" + position + ",isChecked:" + isChecked);

		if (isChecked)
		{
			adapter.addSelected(position);
			holder.textView.setTextColor(adapter.context.getResources().getColor(R.color.red_c02240));
		} else
		{
			adapter.removeSelected(position);
			holder.textView.setTextColor(adapter.context.getResources().getColor(R.color.text_black_666666));
		}
	}

}
