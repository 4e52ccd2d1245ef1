/*
 * Generic list adapter that keeps items in its own list and leaves row building to subclasses
 * through createViewHolder. getView creates a holder only for a brand-new row and stores it as the
 * row's tag. On every call it passes the position, the item and the current count to
 * holder.bindData. setItems replaces the list contents, addItems appends, and both refresh the
 * list.
 */
package com.obbetia.irredkey.activity.order.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obbetia.irredkey.activity.order.holder.OrderListItemHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter
{
	private List<T>  items;
	private Context  context;

	public BaseListAdapter(Context context)
	{
		this.context = context;
		items = new ArrayList<>();
	}

	public List<T> getItems()
	{
		return items;
	}

	@Override
	public int getCount()
	{
		return items == null ? 0 : items.size();
	}

	@Override
	public T getItem(int position)
	{
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			OrderListItemHolder holder = createViewHolder();
			convertView = holder.createView(context);
			convertView.setTag(holder);
		}

		OrderListItemHolder holder = (OrderListItemHolder) convertView.getTag();
		holder.bindData(position, this.items.get(position), getCount());
		return convertView;
	}


	/**
	 * The internal list object is reused: the given elements are copied into it rather than the
	 * passed list being kept.
	 */
	public void setItems(List<T> period)
	{
		this.items.clear();
		this.items.addAll(period);
		notifyDataSetChanged();
	}

	public void addItems(List<T> items)
	{
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	protected abstract OrderListItemHolder createViewHolder();


}
