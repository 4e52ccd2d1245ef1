/*
 * Multi-select click handler for warranty card rows. It toggles the card's own isSelected flag,
 * with the number selected per product type capped by the activity's service count for that type.
 * Each change is reported to the adapter's selection listener.
 */
package com.obbetia.irredkey.activity.order.adapter;

import android.view.View;

import com.obbetia.irredkey.activity.warranty.bean.WarrantyBean;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.utils.android.ToastUtils;

class WarrantyCheckClickListener implements View.OnClickListener
{
	final WarrantySelectAdapter adapter;
	final int position;
	final WarrantySelectAdapter.WarrantySelectHolder holder;
	final WarrantyBean.DataBean bean;

	WarrantyCheckClickListener(WarrantySelectAdapter adapter, int position, WarrantySelectAdapter.WarrantySelectHolder holder, WarrantyBean.DataBean bean)
	{
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
		this.bean = bean;
	}

	@Override
	public void onClick(View view)
	{
		DebugLog.debug("OrderCleanAdapter",
				"convertView onclick\nposition = " + position + "\nholder.mCheckBox.isChecked()" + holder.checkBox.isChecked() + "\ngetSelectedBxkCount(item.product_type_id)" + adapter.countSelectedByType(bean.product_type_id) + "\nmActivity.getServiceCount(item.product_type_id)" + adapter.activity.countProductType(bean.product_type_id));
		// Any click, including the programmatic default click from getView, ends the default
		// phase, so setDefaultBxkId is ignored afterwards.
		adapter.isFirstSetDefault = false;
		// For example, if countProductType gives 2 and two cards of that type are already
		// selected, tapping a third unselected card only shows the toast. Deselecting is never
		// blocked, because a selected card fails the first test.
		if (!bean.isSelected && adapter.countSelectedByType(bean.product_type_id) >= adapter.activity.countProductType(bean.product_type_id))
		{
			//超出数量限制后再点击,直接返回
			if (!bean.isSelected)
				ToastUtils.showGlobalShort("所选的保修卡超过服务项目数量，请取消后再选");
			return;
		}
		//点击逻辑为选中后再点击取消
		bean.isSelected = !bean.isSelected;
		if (adapter.listener != null)
			adapter.listener.onSelectionChanged(bean.isSelected, bean);
		adapter.notifyDataSetChanged();
	}
}
