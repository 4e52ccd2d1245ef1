/*
 * Shows appointment time slots in a grid, marks slots whose appointment_num is 0 as full, and lets
 * the caller pick one slot by position. selectPosition ignores full slots, and setItems resets the
 * selection because old positions no longer apply. getView styles each cell by priority: selected
 * first, then full, then normal.
 */
package com.obbetia.irredkey.activity.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obbetia.irredkey.activity.order.data.TimeItem;
import com.obbetia.irredkey.app.DebugLog;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

public class TimeGridAdapter extends BaseAdapter
{

	/**
	 * -1 means no slot is selected; setItems sets it back to -1.
	 */
	private int selectedPosition = -1;
	private Context context;
	private List<TimeItem> items;

	public TimeGridAdapter(Context context)
	{
		this.context = context;
		items = new ArrayList<TimeItem>();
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_order_time_grid, null);

			holder.rootView = (RelativeLayout) convertView.findViewById(R.id.rl_root);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			holder.statusView = (TextView) convertView.findViewById(R.id.tv_status);
			holder.selectedIconView = (ImageView) convertView.findViewById(R.id.iv_time_selected);

			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		TimeItem item = items.get(position);
		holder.timeView.setText(item.appointment_time);
		DebugLog.debug("TimeGridAdapter", "getView,time:" + item.appointment_time + ",isBusy:" + item.appointment_num);
		// A count of exactly 0 shows the fixed full-status label; any other value, including a
		// negative one, hides it.
		if (item.appointment_num == 0)
		{
			holder.statusView.setVisibility(View.VISIBLE);
			holder.statusView.setText("满约");
		} else
		{
			holder.statusView.setVisibility(View.GONE);
		}

		// Every branch sets the background, both text colours and the icon visibility, so a
		// recycled cell never keeps another slot's style. The selected case is tested before the
		// full case.
		if (position == selectedPosition)
		{
			holder.rootView.setBackgroundResource(R.drawable.bg_order_item_selected);
			holder.timeView.setTextColor(context.getResources().getColor(R.color.red_cf1b3e));
			holder.statusView.setTextColor(context.getResources().getColor(R.color.red_cf1b3e));
			holder.selectedIconView.setVisibility(View.VISIBLE);
		} else if (item.appointment_num == 0)
		{
			holder.rootView.setBackgroundResource(R.drawable.bg_order_item_disable);
			holder.timeView.setTextColor(context.getResources().getColor(R.color.text_black_999999));
			holder.statusView.setTextColor(context.getResources().getColor(R.color.text_black_999999));
			holder.selectedIconView.setVisibility(View.GONE);
		} else
		{
			holder.rootView.setBackgroundResource(R.drawable.bg_order_item_normal);
			holder.timeView.setTextColor(context.getResources().getColor(R.color.text_black_333333));
			holder.statusView.setTextColor(context.getResources().getColor(R.color.text_black_333333));
			holder.selectedIconView.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * A position outside the list throws, as ArrayList.get does. A full slot leaves the previous
	 * selection in place and triggers no refresh.
	 */
	public void selectPosition(int position) {
		if (items.get(position).appointment_num != 0) {
			selectedPosition = position;
			notifyDataSetChanged();
		}
	}

	public void setItems(List<TimeItem> items)
	{
		selectedPosition = -1;
		this.items.clear();
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	private class ViewHolder
	{
		RelativeLayout rootView;
		TextView timeView;
		TextView statusView;
		ImageView selectedIconView;
	}

}
