/*
 * Shows a grid of problem options, each a label with a checkbox, and keeps the checked option
 * strings as a multi-selection. Each bind attaches a ProblemCheckedListener, which updates the
 * selection through addSelected and removeSelected. It also attaches a row listener that forwards
 * taps to the checkbox. getSelectedText joins the selection into one string, and setOptions
 * replaces the options and clears the selection together.
 */
package com.obbetia.irredkey.activity.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obbetia.irredkey.app.DebugLog;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

public class ProblemGridAdapter extends BaseAdapter
{

	/**
	 * Package-private so ProblemCheckedListener can look up colour resources through it.
	 */
	Context context;
	private List<String> options;
	private List<String> selectedOptions;

	public ProblemGridAdapter(Context context)
	{
		this.context = context;
		options = new ArrayList<String>();
		selectedOptions = new ArrayList<String>();
	}

	@Override
	public int getCount()
	{
		return options.size();
	}

	@Override
	public Object getItem(int position)
	{
		return options.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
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
		// bound on every call so a recycled row reports its current position
		holder.checkBox.setOnCheckedChangeListener(new ProblemCheckedListener(this, position, holder));
		String option = options.get(position);
		holder.textView.setText(option);
		// The listener is already attached, so setChecked below fires it whenever the state
		// changes, which also recolours the label. The contains check in addSelected keeps a
		// re-add from duplicating the option.
		if (getSelectedOptions().contains(option))
		{
			holder.checkBox.setChecked(true);
		} else
		{
			holder.checkBox.setChecked(false);
		}

		convertView.setOnClickListener(new ProblemItemClickListener(this, holder));

		return convertView;
	}

	void addSelected(int position)
	{
		if (options != null)
		{
			String value = options.get(position);
			DebugLog.debug("ProblemGridAdapter", "addSelected,position:" + position + ",value:" + value);
			// The selection holds strings, not positions, so two options with the same text are
			// selected and cleared together.
			if (!selectedOptions.contains(value))
			{
				selectedOptions.add(value);
			}
		}
	}

	final void removeSelected(int position)
	{
		if (options != null)
		{
			String value = options.get(position);
			DebugLog.debug("ProblemGridAdapter", "removeSelected,position:" + position + ",value:" + value);
			if (selectedOptions.contains(value))
			{
				selectedOptions.remove(value);
			}
		}
	}

	public List<String> getSelectedOptions() {
		return selectedOptions;
	}

	/**
	 * Joins the options in the order they were checked. For example, ["A","B"] builds "A,B," and
	 * the trailing comma is then dropped to give "A,B". An empty selection returns "".
	 */
	public String getSelectedText() {
		String selectedText = "";
		if (selectedOptions != null)
		{
			for (int i = 0; i < selectedOptions.size(); i++)
			{
				String value = selectedText + selectedOptions.get(i) + ",";
				DebugLog.debug("ProblemGridAdapter", "i:" + i + ",value:" + selectedOptions.get(i));
				selectedText = value;
			}

			if (selectedText.length() > 0)
			{
				selectedText = selectedText.substring(0, selectedText.length() - 1);
			}

			DebugLog.debug("ProblemGridAdapter", "getProblemListStr:" + selectedText);
		}
		return selectedText;
	}
	
	public void setOptions(List<String> options) {
		this.options.clear();
		this.selectedOptions.clear();
		this.options.addAll(options);
		notifyDataSetChanged();
	}
	
	class ViewHolder
	{
		CheckBox checkBox;
		TextView textView;

		private ViewHolder()
		{
		}
	}
}
