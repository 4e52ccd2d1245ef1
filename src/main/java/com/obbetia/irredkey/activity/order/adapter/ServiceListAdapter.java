/*
 * Lists the services added to an order, each with a thumbnail, name and description. It switches
 * between a browse mode, which shows an arrow on each row, and an edit mode, which shows a delete
 * icon instead. Deletion goes through DeleteClickListener, which edits the package-visible items
 * and editMode fields directly and then calls the optional OnDeleteListener. getItems hands out
 * the live list, so changes made through it show after the next refresh.
 */
package com.obbetia.irredkey.activity.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obbetia.irredkey.activity.order.data.OrderServiceItem;
import com.obbetia.utils.UILUtils;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

public class ServiceListAdapter extends BaseAdapter implements View.OnClickListener
{

	private Context context;
	/**
	 * Of the values shown here, only 3 changes rendering: it sets a hint on the description field.
	 */
	private int displayMode;
	boolean editMode = false;
	ArrayList<OrderServiceItem> items;

	public ServiceListAdapter(Context context)
	{
		this.context = context;
		items = new ArrayList<OrderServiceItem>();
	}

	public void setDisplayMode(int displayMode) {
		this.displayMode = displayMode;
	}
	
	public boolean isEditMode() {
		return editMode;
	}
	
	public ArrayList<OrderServiceItem> getItems() {
		return items;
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
		ServiceViewHolder holder = null;
		if (convertView == null)
		{
			holder = new ServiceViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_order_service_list, null);

			holder.thumbnailView = (ImageView) convertView.findViewById(R.id.iv_device);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_service_name);
			holder.problemView = (TextView) convertView.findViewById(R.id.tv_problem);
			holder.deleteView = (ImageView) convertView.findViewById(R.id.iv_delete);
			holder.arrowView = (ImageView) convertView.findViewById(R.id.iv_right);
			
			convertView.setTag(holder);
		} else
		{
			holder = (ServiceViewHolder) convertView.getTag();
		}
		OrderServiceItem item = items.get(position);
		ImageLoader.getInstance().displayImage(item.service_thumbnail, holder.thumbnailView, UILUtils.getMemDiscOptionForLogo());
		holder.nameView.setText(item.service_name);
		holder.problemView.setText(item.product_description);
		if (displayMode == 3) {
			holder.problemView.setHint("点击添加安装描述");
		}
		if (editMode) {
			holder.deleteView.setVisibility(View.VISIBLE);
			holder.arrowView.setVisibility(View.INVISIBLE);
		} else {
			holder.deleteView.setVisibility(View.GONE);
			holder.arrowView.setVisibility(View.VISIBLE);
		}
		// A new listener is attached on each bind, so a recycled delete icon removes the row now
		// at this position rather than the one it was first created for.
		holder.deleteView.setOnClickListener(new DeleteClickListener(this, position));
		return convertView;
	}

	@Override
	public void onClick(View v)
	{
	}

	public void setItems(List<OrderServiceItem> items) {
		this.items.clear();
		this.items.addAll(items);
		this.notifyDataSetChanged();
	}

	/**
	 * Does nothing on an empty list, so edit mode can be entered only while rows exist.
	 * DeleteClickListener turns it off again when the last row is removed.
	 */
	public void toggleEditMode() {
		if (!items.isEmpty()) {
			editMode = !editMode;
			this.notifyDataSetChanged();
		}
	}
	
	private class ServiceViewHolder
	{
		ImageView thumbnailView;
		TextView nameView;
		TextView problemView;
		
		ImageView deleteView;
		ImageView arrowView;
	}
	
	/**
	 * Called after the row has been removed and the list refreshed; the position is the index the
	 * row had before removal.
	 */
	public interface OnDeleteListener 
	{
		void onDelete(int position);
	}
	
	OnDeleteListener deleteListener;
	public void setDeleteListener(OnDeleteListener deleteListener) {
		this.deleteListener = deleteListener;
	}
}
