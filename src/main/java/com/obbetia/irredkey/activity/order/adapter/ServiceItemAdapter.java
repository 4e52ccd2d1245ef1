/*
 * Single-choice list of service items for one device problem, each row showing a name, a price and
 * a check box. setProblem loads the problem's second_service entries and remembers its
 * product_type_id, and clear empties the list; both reset the selection. ServiceItemClickListener
 * writes the tapped index into selectedPosition. getSelectedItem later returns that item stamped
 * with the current service name and product type id.
 */
package com.obbetia.irredkey.activity.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obbetia.irredkey.activity.order.data.OrderServiceItem;
import com.obbetia.irredkey.data.DeviceProblemResp;
import com.obbetia.utils.android.PriceUtils;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务项目 item
 */
public class ServiceItemAdapter extends BaseAdapter
{
	private Context context;
	private List<OrderServiceItem> items;
	private String serviceName;
	/**
	 * Package-private so that ServiceItemClickListener can write it; -1 means nothing is chosen.
	 */
	int selectedPosition = -1;
	private String productTypeId;

	public ServiceItemAdapter(Context context)
	{
		this.context = context;
		items = new ArrayList<>();
	}

	public void setServiceName(String serviceName)
	{
		this.serviceName = serviceName;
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
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ServiceHolder holder;
		if (convertView == null)
		{
			holder = new ServiceHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_clean_list, null);
			holder.problemView = (TextView) convertView.findViewById(R.id.tv_problem);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_problem);
			holder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ServiceHolder) convertView.getTag();
		}

		OrderServiceItem problem = items.get(position);
		if (problem != null)
		{
			if (problem.sd_name != null)
				holder.problemView.setText(problem.sd_name);
			// 活动进行中且仍有剩余数量时显示活动价格,否则显示正常价格
			if (problem.activity_type == 1
					&& problem.activity_start_tick < System.currentTimeMillis() / 1000L
					&& problem.activity_end_tick > System.currentTimeMillis() / 1000L
					&& problem.total_number > 0)
			{
				// Ticks are compared in seconds since the epoch. For example, start 1000, end
				// 2000, now 1500 and total_number 3 pick activity_price, while total_number 0 or
				// now 2000 fall back to real_price.
				holder.priceView.setText("¥" + PriceUtils.getPrice(problem.activity_price));
			}
			else
			{
				holder.priceView.setText("¥" + PriceUtils.getPrice(problem.real_price));
			}
		}
		// Color and check state are set on every bind so that recycled rows drop the previous
		// row's selection.
		if (selectedPosition == position)
		{
			holder.priceView.setTextColor(context.getResources().getColor(R.color.red_c02240));
			holder.problemView.setTextColor(context.getResources().getColor(R.color.red_c02240));
			holder.checkBox.setChecked(true);
		}
		else
		{
			holder.priceView.setTextColor(context.getResources().getColor(R.color.text_black_666666));
			holder.problemView.setTextColor(context.getResources().getColor(R.color.text_black_666666));
			holder.checkBox.setChecked(false);
		}
		// A new listener is created on each bind to capture this row's position, because the view
		// may be reused for another row.
		convertView.setOnClickListener(new ServiceItemClickListener(this, position));
		return convertView;
	}

	public void setProblem(DeviceProblemResp.DeviceProblem problem)
	{
		selectedPosition = -1;
		this.items.clear();
		this.items.addAll(problem.second_service);
		productTypeId = problem.product_type_id;
		notifyDataSetChanged();
	}

	public void clear()
	{
		selectedPosition = -1;
		this.items.clear();
		// productTypeId is not reset here; it is replaced on the next setProblem.
		this.serviceName = null;
		notifyDataSetChanged();
	}

	/**
	 * 首先判断是否选中,服务项为空以及是否小于当前界面加载的数量
	 */
	public OrderServiceItem getSelectedItem()
	{
		OrderServiceItem item = null;
		if (!items.isEmpty() && -1 != selectedPosition && selectedPosition < items.size())
		{
			item = items.get(selectedPosition);
			// These fields are written onto the stored item itself, so the list entry still
			// carries them after the call.
			item.service_name = serviceName;
			item.product_type_id = productTypeId;
		}
		return item;
	}

	private class ServiceHolder
	{
		TextView problemView;
		CheckBox checkBox;
		TextView priceView;
	}
}
