/*
 * Renders a read-only summary of an order's service items, each with a thumbnail, a title, an
 * optional subtitle and, for some service types, a price and quantity. Images load through Picasso
 * with placeholder and error drawables. The item's service_type decides which text fields show and
 * what they contain. setItems copies the given list and refreshes the view.
 */
package com.obbetia.irredkey.activity.order.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbetia.irredkey.activity.order.data.OrderDetailConstant;
import com.obbetia.irredkey.activity.order.data.OrderServiceItem;
import com.obbetia.utils.android.PriceUtils;
import com.squareup.picasso.Picasso;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

public class SimpleServiceAdapter extends BaseAdapter implements View.OnClickListener
{

	private boolean checked = false;
	private Context context;
	private List<OrderServiceItem> items;

	public SimpleServiceAdapter(Context context)
	{
		this.context = context;
		items = new ArrayList<OrderServiceItem>();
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_order_service_simple_list, null);

			holder.thumbnailView = (ImageView) convertView.findViewById(R.id.iv_goods);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_title_1st);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.tv_title_2nd);
			holder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
			holder.countView = (TextView) convertView.findViewById(R.id.tv_num);

			holder.dividerView = convertView.findViewById(R.id.v_divider);

			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		OrderServiceItem item = items.get(position);
		// A null entry returns the row with its views untouched, so a recycled row keeps the
		// content it last displayed.
		if (item == null)
		{
			return convertView;
		}
		// An empty thumbnail URL skips the load and shows the default image.
		if (!TextUtils.isEmpty(item.service_thumbnail)) {
			Picasso.with(context).load(item.service_thumbnail).placeholder(R.drawable.img_bg_default).error(R.drawable.img_bg_failed).into(holder.thumbnailView);
		} else {
			// Cancelling matters on a recycled row, because an earlier Picasso load for another
			// item could otherwise finish later and overwrite the default image.
			Picasso.with(context).cancelRequest(holder.thumbnailView);
			holder.thumbnailView.setImageResource(R.drawable.img_bg_default);
		}
		// Types 1, 4 and 5 show the name and show the sd_name subtitle only when it is non-empty.
		// They also show a ¥-prefixed price and a quantity such as "x2".
		if (item.service_type == 1 || item.service_type == 4 || item.service_type == 5)
		{
			holder.nameView.setText(item.service_name);
			if (!TextUtils.isEmpty(item.sd_name)) {
				holder.subtitleView.setVisibility(View.VISIBLE);
				holder.subtitleView.setText(item.sd_name);
			} else {
				holder.subtitleView.setVisibility(View.GONE);
			}
			holder.priceView.setVisibility(View.VISIBLE);
			holder.countView.setVisibility(View.VISIBLE);
			holder.priceView.setText("\u00A5"+PriceUtils.getPrice(item.standard_price));
			holder.countView.setText("x" + item.service_num);
		} else if (item.service_type == 2 || item.service_type == 3 || item.service_type == 6) {
			holder.nameView.setText(item.service_name);
			holder.subtitleView.setVisibility(View.VISIBLE);
			holder.subtitleView.setText(item.product_description);
			holder.priceView.setVisibility(View.GONE);
			holder.countView.setVisibility(View.GONE);
		} else if (item.service_type == OrderDetailConstant.ORDER_TYPE_E_BUSINESS) {
			holder.priceView.setVisibility(View.VISIBLE);
			holder.countView.setVisibility(View.VISIBLE);
			holder.nameView.setText(item.service_name);
			if (!TextUtils.isEmpty(item.sd_name)) {
				holder.subtitleView.setVisibility(View.VISIBLE);
				holder.subtitleView.setText(item.sd_name);
			} else {
				holder.subtitleView.setVisibility(View.GONE);
			}
			holder.priceView.setText("\u00A5"+PriceUtils.getPrice(item.standard_price));
			holder.countView.setText("x" + item.service_num);
		}
		
		// Hides the divider under the last row only; with 3 items, positions 0 and 1 show it and
		// position 2 does not. Both branches set the visibility because recycled rows carry the
		// old value over.
		if(position == getCount() - 1){
			holder.dividerView.setVisibility(View.GONE);
		}else{
			holder.dividerView.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	@Override
	public void onClick(View v)
	{
	}

	public void setItems(List<OrderServiceItem> items) {
		this.items.clear();
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	private class ViewHolder
	{
		ImageView thumbnailView;
		TextView nameView;
		TextView subtitleView;
		TextView priceView;
		TextView countView;
		View dividerView;
	}
}
