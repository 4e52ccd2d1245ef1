/*
 * Shows a list of text options where at most one can be selected, tracked in selectedPosition with
 * -1 meaning none. A row click goes to ChoiceClickListener, which sets selectedPosition and
 * refreshes. getView then colours and checks only the matching row. It reuses the problem-grid row
 * layout.
 */
package com.obbetia.irredkey.activity.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

public class SingleChoiceAdapter extends BaseAdapter
{

	int selectedPosition = -1;
	private Context context;
	private List<String> items;

	public SingleChoiceAdapter(Context context)
	{
		this.context = context;
		items = new ArrayList<String>();
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_problem_grid, null);
			holder.textView = (TextView) convertView.findViewById(R.id.tv_problem);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_problem);

			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		String item = items.get(position);
		holder.textView.setText(item);
		// Makes the checkbox non-clickable so that its checked state is driven only by
		// selectedPosition through getView.
		holder.checkBox.setClickable(false);
		if (selectedPosition == position)
		{
			holder.textView.setTextColor(context.getResources().getColor(R.color.red_c02240));
			holder.checkBox.setChecked(true);
		} else
		{
			holder.textView.setTextColor(context.getResources().getColor(R.color.text_black_666666));
			holder.checkBox.setChecked(false);
		}

		convertView.setOnClickListener(new ChoiceClickListener(this, position));

		return convertView;
	}

	/**
	 * Clears the selection first, because the stored index referred to the old list.
	 */
	public void setItems(List<String> items)
	{
		selectedPosition = -1;
		this.items.clear();
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	/**
	 * Returns "" when nothing is selected or the stored index is out of range, for example
	 * selectedPosition 5 with 3 items.
	 */
	public String getSelectedItem() {
		if (selectedPosition != -1 && selectedPosition < items.size()) {
			return items.get(selectedPosition);
		}
		return "";
	}

	private class ViewHolder
	{
		TextView textView;
		CheckBox checkBox;
	}
}
