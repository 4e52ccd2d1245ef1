/*
 * Single-choice list of warranty cards, each row showing brand, type, model, device code, purchase
 * date, warranty length and remaining time. Selection is an index in selectedPosition.
 * WarrantyItemClickListener changes it on tap, selectByBxkId sets it by card id, replaceData
 * clears it, and getSelectedItem reads it back with a bounds check. On the first bind of a card
 * whose bxk_id equals defaultBxkId, getView clicks that row once, so the default goes through the
 * same listener path as a tap.
 */
package com.obbetia.irredkey.activity.order.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obbetia.irredkey.activity.warranty.bean.WarrantyBean;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.utils.DateUtils;
import com.zcl.zredkey.R;

import java.util.ArrayList;

public class WarrantyListAdapter extends BaseAdapter
{
	private ArrayList<WarrantyBean.DataBean> warrantyList;
	private ArrayList<WarrantyBean.DataBean> cachedList;
	/**
	 * Serves as the context for inflation and string resources and for the click listener's
	 * analytics event. The constructor casts the given Context, so that Context must be an
	 * Activity.
	 */
	Activity                                 activity;
	/**
	 * 选中的保修卡位置,-1为无
	 */
	int                                      selectedPosition  = -1;
	/**
	 * Guards the one-time default click in getView; it turns false after the first matching card
	 * is bound.
	 */
	private boolean                          isFirstSetDefault = true;
	private long                             defaultBxkId      = 0;

	public WarrantyListAdapter(Context context)
	{
		activity = (Activity) context;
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
		WarrantyHolder holder;
		if (convertView == null)
		{
			holder = new WarrantyHolder();
			convertView = View.inflate(activity, R.layout.order_bxk_list_item, null);
			holder.brandView = (TextView) convertView.findViewById(R.id.warranty_card_item_brand_tv);
			holder.typeView = (TextView) convertView.findViewById(R.id.warranty_card_item_type_tv);
			holder.modelView = (TextView) convertView.findViewById(R.id.warranty_card_item_model_tv);
			holder.deviceCodeView = (TextView) convertView.findViewById(R.id.warranty_card_item_device_code_tv);
			holder.buyTimeView = (TextView) convertView.findViewById(R.id.warranty_card_item_buy_time_tv);
			holder.cycleView = (TextView) convertView.findViewById(R.id.warranty_card_item_warrany_cycle_tv);
			holder.remainTimeView = (TextView) convertView.findViewById(R.id.warranty_card_item_warranty_remain_time_tv);
			// The layout's original text colors are saved once per row, so that state 0 can
			// restore them after the row was greyed for an expired card.
			holder.remainTimeColors = holder.remainTimeView.getTextColors();
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.warranty_card_list_cb);
			holder.divider = convertView.findViewById(R.id.warranty_card_list_devider);
			convertView.setTag(holder);
		}
		else
		{
			holder = (WarrantyHolder) convertView.getTag();
		}
		WarrantyBean.DataBean bean = warrantyList.get(position);
		if (bean != null)
		{
			// Empty or null fields fall back to a placeholder; the device code falls back to a
			// prompt to add one.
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
			// State -1 shows the expired text in grey and state 0 shows the remaining days. Any
			// other state leaves the remaining-time view as the recycled row had it.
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
						// The day count is wrapped in a font tag so that Html.fromHtml renders it
						// in red, followed by the day unit.
						remainTimeStr += String.format("<font color='#C02240'>%s</font>", bean.outdate_days);
						holder.remainTimeView.setText(Html.fromHtml(remainTimeStr + "天"));
					}
					break;
			}

			// The divider is hidden only on the last row; for example, with 3 cards, position 2
			// has none.
			if (getCount() - 1 == position)
			{
				holder.divider.setVisibility(View.GONE);
			}
			else
			{
				holder.divider.setVisibility(View.VISIBLE);
			}
			holder.checkBox.setChecked(selectedPosition == position);
			convertView.setOnClickListener(new WarrantyItemClickListener(this, position));
			if (isFirstSetDefault && defaultBxkId == bean.bxk_id)
			{
				DebugLog.debug("OrderCleanAdapter", "is isFirstSetDefaultBxk && defaultBxkId == item.bxk_id\nposition = " + position);
				isFirstSetDefault = false;
				// performClick runs WarrantyItemClickListener, which selects this row unless it is
				// already selected, and then refreshes. The flag is cleared first so that the
				// refresh's rebind does not click again.
				convertView.performClick();
			}
		}
		return convertView;
	}

	/**
	 * selectedPosition is reset to -1, so after a replace no card is selected.
	 */
	public void replaceData(ArrayList<WarrantyBean.DataBean> list)
	{
		selectedPosition = -1;
		warrantyList.clear();
		warrantyList.addAll(list);
		notifyDataSetChanged();
	}

	private class WarrantyHolder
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
	}

	/**
	 * Only ids above 0 are looked up. Every match overwrites the index, so the last match wins,
	 * and a missing id keeps the old selection. The list is refreshed in every case.
	 */
	public void selectByBxkId(long id)
	{
		if (id > 0 && warrantyList.size() > 0)
		{
			for (int i = 0; i < warrantyList.size(); i++)
			{
				if (warrantyList.get(i).bxk_id == id)
				{
					this.selectedPosition = i;
				}
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * 获取选中项,未选中时返回null
	 */
	public WarrantyBean.DataBean getSelectedItem()
	{
		// The size check covers a selection index left over after the list shrank.
		return (!warrantyList.isEmpty() && -1 != selectedPosition && selectedPosition < warrantyList.size()) ? warrantyList.get(selectedPosition) : null;
	}
}
