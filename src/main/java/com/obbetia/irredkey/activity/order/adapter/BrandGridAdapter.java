/*
 * Grid adapter for brand entries with at most one highlighted cell, tracked by index in
 * selectedPosition, where -1 means none. Callers load brands with setBrands, then mark a cell
 * either by index with setSelectedPosition or by brand id with selectBrandById. Each change
 * refreshes the grid so that getView redraws every cell in its selected or normal style.
 */
package com.obbetia.irredkey.activity.order.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obbetia.irredkey.activity.order.data.BrandBean;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

public class BrandGridAdapter extends BaseAdapter
{
	private int selectedPosition = -1;
	private Context context;
	private List<BrandBean.DataBean> brands;

	public BrandGridAdapter(Context context)
	{
		this.context = context;
		brands = new ArrayList<>();
	}

	@Override
	public int getCount()
	{
		return brands.size();
	}

	@Override
	public Object getItem(int position)
	{
		return brands.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@TargetApi(value = Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		BrandHolder holder;
		if (convertView == null)
		{
			holder = new BrandHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_brand_grid, null);
			holder.brandView = (TextView) convertView.findViewById(R.id.tv_brand);
			convertView.setTag(holder);
		}
		else
		{
			holder = (BrandHolder) convertView.getTag();
		}

		BrandBean.DataBean item = brands.get(position);
		holder.brandView.setText(item.product_brand);
		// Both branches set the text color and background on every bind, so a recycled cell never
		// keeps the highlight of the row it showed before.
		if (position == selectedPosition)
		{
			holder.brandView.setTextColor(context.getResources().getColor(R.color.red_c02240));
			convertView.setBackgroundResource(R.drawable.bg_order_item_selected);
		}
		else
		{
			holder.brandView.setTextColor(context.getResources().getColor(R.color.text_black_333333));
			convertView.setBackgroundResource(R.drawable.bg_order_item_normal);
		}
		return convertView;
	}


	private class BrandHolder
	{
		TextView brandView;
	}

	/**
	 * selectedPosition is left as it is, so the same index stays highlighted after the list is
	 * replaced.
	 */
	public void setBrands(List<BrandBean.DataBean> list)
	{
		brands.clear();
		brands.addAll(list);
		notifyDataSetChanged();
	}

	public void setSelectedPosition(int position)
	{
		selectedPosition = position;
		notifyDataSetChanged();
	}

	/**
	 * Scans the whole list and calls setSelectedPosition for every match, so the last matching
	 * brand wins. With no match the selection is unchanged and 0 is returned; for example, ids a,
	 * b, c with brandId b return 1. A null brandId throws NullPointerException once the list is
	 * non-empty.
	 */
	public int selectBrandById(String brandId)
	{
		int defaultSelectIndex = 0;
		for (int i = 0, size = brands.size(); i < size; i++)
		{
			BrandBean.DataBean item = brands.get(i);
			if (brandId.equals(item.product_brand_id))
			{
				this.setSelectedPosition(i);
				defaultSelectIndex = i;
			}
		}
		return defaultSelectIndex;
	}
}
