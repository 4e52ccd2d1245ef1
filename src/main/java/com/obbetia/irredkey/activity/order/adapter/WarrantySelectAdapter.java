/*
 * Multi-select list of warranty cards for an order, drawn like WarrantyListAdapter but with
 * selection kept on each card's isSelected flag instead of an index. WarrantyCheckClickListener
 * toggles a card on tap, with the count per product type limited by countSelectedByType against
 * the activity's countProductType. Changes are reported to the listener set with
 * setSelectionListener. The owning activity can preset one card with setDefaultBxkId, which
 * getView clicks on that card's first bind, and can deselect cards by id or drop every card of a
 * product type.
 */
package com.obbetia.irredkey.activity.order.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obbetia.irredkey.activity.order.OrderFrameActivity;
import com.obbetia.irredkey.activity.warranty.bean.WarrantyBean;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.utils.DateUtils;
import com.zcl.zredkey.R;

import java.util.ArrayList;

public class WarrantySelectAdapter extends BaseAdapter
{
	private ArrayList<WarrantyBean.DataBean> warrantyList;
	private ArrayList<WarrantyBean.DataBean> cachedList;
	/**
	 * The given Context is cast to OrderFrameActivity, so the adapter works only inside it; the
	 * click listener reads the per-type service counts from it.
	 */
	OrderFrameActivity                activity;
	/**
	 * 选中的保修卡位置,-1为无
	 */
	private int selectedPosition = -1;
	/**
	 * Package-private because WarrantyCheckClickListener clears it on any click. While it is true,
	 * setDefaultBxkId still accepts a new id and getView may auto-click the matching card.
	 */
	boolean isFirstSetDefault = true;
	private long defaultBxkId = 0;
	/**
	 * Optional; the click listener checks it for null before calling it.
	 */
	WarrantySelectionListener listener;

	public WarrantySelectAdapter(Context context)
	{
		activity = (OrderFrameActivity) context;
		warrantyList = new ArrayList<>();
		cachedList = new ArrayList<>();
	}


	@Override
	public int getCount()
	{
		return warrantyList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return warrantyList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		WarrantySelectHolder holder;
		if (convertView == null)
		{
			holder = new WarrantySelectHolder();
			convertView = View.inflate(activity, R.layout.order_bxk_list_item, null);
			holder.brandView = (TextView) convertView.findViewById(R.id.warranty_card_item_brand_tv);
			holder.typeView = (TextView) convertView.findViewById(R.id.warranty_card_item_type_tv);
			holder.modelView = (TextView) convertView.findViewById(R.id.warranty_card_item_model_tv);
			holder.deviceCodeView = (TextView) convertView.findViewById(R.id.warranty_card_item_device_code_tv);
			holder.buyTimeView = (TextView) convertView.findViewById(R.id.warranty_card_item_buy_time_tv);
			holder.cycleView = (TextView) convertView.findViewById(R.id.warranty_card_item_warrany_cycle_tv);
			holder.remainTimeView = (TextView) convertView.findViewById(R.id.warranty_card_item_warranty_remain_time_tv);
			// Saved once per row, so that a card in state 0 can get back the layout's text colors
			// after the row showed an expired card in grey.
			holder.remainTimeColors = holder.remainTimeView.getTextColors();
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.warranty_card_list_cb);
			holder.divider = convertView.findViewById(R.id.warranty_card_list_devider);
			convertView.setTag(holder);
		}
		else
		{
			holder = (WarrantySelectHolder) convertView.getTag();
		}
		WarrantyBean.DataBean bean = warrantyList.get(position);
		if (bean != null)
		{
			holder.brandView.setText(TextUtils.isEmpty(bean.brand) ? "未知" : bean.brand);
			holder.typeView.setText(TextUtils.isEmpty(bean.type) ? "未知" : bean.type);
			String model = activity.getString(R.string.warranty_card_model);
			holder.modelView.setText(String.format(model, TextUtils.isEmpty(bean.model) ? "未知" : bean.model));
			String deviceCode = activity.getString(R.string.warranty_card_device_code);
			holder.deviceCodeView.setText(String.format(deviceCode, TextUtils.isEmpty(bean.gcode) ? "缺失,请点击添加机编码" : bean.gcode));
			String buyTime = activity.getString(R.string.warranty_card_buy_time);
			String parseTimes = DateUtils.parseTimes(bean.purchase_date);
			holder.buyTimeView.setText(String.format(buyTime, TextUtils.isEmpty(parseTimes) ? "未知" : parseTimes));
			String cycle = activity.getString(R.string.warranty_card_warranty_cycle);
			holder.cycleView.setText(String.format(cycle, TextUtils.isEmpty(bean.warranty) ? "未知" : bean.warranty + "年"));
			switch (bean.warrantyState)
			{
				case -1:
					holder.remainTimeView.setTextColor(activity.getResources().getColor(R.color.text_black_999999));
					holder.remainTimeView.setText(R.string.warranty_card_warranty_time_over);
					break;
				case 0:
					holder.remainTimeView.setTextColor(holder.remainTimeColors);
					String remainTimeStr = activity.getString(R.string.warranty_card_warranty_remain_time_new);
					if (TextUtils.isEmpty(bean.outdate_days + ""))
					{
						holder.remainTimeView.setText(remainTimeStr + "未知");
					}
					else
					{
						remainTimeStr += String.format("<font color='#C02240'>%s</font>", bean.outdate_days);
						holder.remainTimeView.setText(Html.fromHtml(remainTimeStr + "天"));
					}
					break;
			}

			if (getCount() - 1 == position)
			{
				holder.divider.setVisibility(View.GONE);
			}
			else
			{
				holder.divider.setVisibility(View.VISIBLE);
			}
			// Check state comes from the card object itself, so it survives list refreshes and
			// shifts caused by removals.
			holder.checkBox.setChecked(bean.isSelected);
			// The holder is handed over so that the listener can log the current check box state.
			convertView.setOnClickListener(new WarrantyCheckClickListener(this, position, holder, bean));
			if (isFirstSetDefault && defaultBxkId == bean.bxk_id)
			{
				DebugLog.debug("OrderCleanAdapter", "is isFirstSetDefaultBxk && defaultBxkId == item.bxk_id\nposition = " + position);
				isFirstSetDefault = false;
				// The flag is cleared before performClick so that the refresh triggered by the
				// click does not click again. The click still passes the per-type limit check and
				// calls the listener.
				convertView.performClick();
			}
		}
		return convertView;
	}

	/**
	 * Clears only the first card with this id, and refreshes only when such a card is found.
	 */
	public void deselectByBxkId(long id)
	{
		//取消对应保修卡的选中状态
		for (WarrantyBean.DataBean item : warrantyList)
		{
			if (item.bxk_id == id)
			{
				item.isSelected = false;
				notifyDataSetChanged();
				break;
			}
		}
	}

	/**
	 * Matches are gathered first and removed afterwards, because removing from an ArrayList while
	 * iterating it with for-each throws ConcurrentModificationException. Cards with a null type
	 * are kept.
	 */
	public void removeByProductType(String productTypeId)
	{
		ArrayList<WarrantyBean.DataBean> removeList = new ArrayList<>();
		for (WarrantyBean.DataBean item : warrantyList)
		{
			if (item.product_type_id != null && item.product_type_id.equals(productTypeId))
				removeList.add(item);
		}
		warrantyList.removeAll(removeList);
		notifyDataSetChanged();
	}

	public void clear()
	{
		warrantyList.clear();
		notifyDataSetChanged();
	}

	/**
	 * Ignored once isFirstSetDefault is false, which happens after any click on a card.
	 */
	public void setDefaultBxkId(long id)
	{
		if (isFirstSetDefault)
			this.defaultBxkId = id;
	}

	/**
	 * 返回指定服务类型选择的个数
	 */
	public int countSelectedByType(String typeId)
	{
		// For example, two selected cards and one unselected card of type t give 2 for t; a null
		// typeId matches nothing and gives 0.
		int count = 0;
		for (WarrantyBean.DataBean item : warrantyList)
		{
			// Cards with a null type never match.
			if (item != null && item.product_type_id != null && item.product_type_id.equals(typeId) && item.isSelected)
				count++;
		}
		return count;
	}

	public void setSelectionListener(WarrantySelectionListener listener)
	{
		this.listener = listener;
	}

	public interface WarrantySelectionListener
	{
		void onSelectionChanged(boolean selected, WarrantyBean.DataBean bean);
	}
	class WarrantySelectHolder
	{

		TextView brandView;
		TextView typeView;
		TextView modelView;
		TextView deviceCodeView;
		TextView buyTimeView;
		TextView cycleView;
		TextView remainTimeView;
		ColorStateList remainTimeColors;
		CheckBox checkBox;
		View     divider;

		private WarrantySelectHolder()
		{
		}
	}
}
