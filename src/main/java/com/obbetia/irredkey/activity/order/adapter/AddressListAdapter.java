/*
 * Feeds a list view with map search results, one row per point of interest, showing its name above
 * its address. Rows are inflated once and then recycled, with a holder cached in the view tag so
 * later binds skip the view lookups. The caller replaces the whole list through setItems.
 */
package com.obbetia.irredkey.activity.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

public class AddressListAdapter extends BaseAdapter implements View.OnClickListener
{

	private Context context;
	private List<PoiInfo> items;

	public AddressListAdapter(Context context)
	{
		this.context = context;
		items = new ArrayList<PoiInfo>();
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
		AddressViewHolder holder = null;
		if (convertView == null)
		{
			holder = new AddressViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_order_address_list, null);

			holder.nameView = (TextView) convertView.findViewById(R.id.tv_first);
			holder.addressView = (TextView) convertView.findViewById(R.id.tv_second);

			convertView.setTag(holder);
		} else
		{
			holder = (AddressViewHolder) convertView.getTag();
		}
		PoiInfo item = items.get(position);
		holder.nameView.setText(item.name);
		holder.addressView.setText(item.address);

		return convertView;
	}

	@Override
	public void onClick(View v)
	{
	}

	/**
	 * Copies the entries into the adapter's own list rather than keeping the caller's list. No
	 * refresh is triggered here, so notifyDataSetChanged has to follow for the list view to show
	 * the new items.
	 */
	public void setItems(List<PoiInfo> items) {
		this.items.clear();
		this.items.addAll(items);
	}

	private class AddressViewHolder
	{
		TextView nameView;
		TextView addressView;
	}
}
