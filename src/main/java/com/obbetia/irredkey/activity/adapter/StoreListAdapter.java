package com.obbetia.irredkey.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obbetia.irredkey.bean.ObbetiaStoreBean;
import com.obbetia.utils.StringUtils;
import com.obbetia.utils.UILUtils;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

public class StoreListAdapter extends BaseAdapter {
	Context context;
	private List<ObbetiaStoreBean> stores;
	private LayoutInflater inflater;
	public double latitude = 0;
	public double longitude = 0;
	String myAddress;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	public StoreListAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		stores = new ArrayList<ObbetiaStoreBean>();
	}

	@Override
	public int getCount() {
		return stores.size(); // return the number of records
	}

	/**
	 * get specified position item
	 * 
	 * @param position
	 *            position of the data source
	 * @return the store bean corresponding to the position
	 */
	@Override
	public Object getItem(int position) {
		return stores.get(position); // return the record at the position
	}

	/**
	 * Get the item id position
	 * 
	 * @param position
	 *            of the data source position of the item
	 * @return current position to return value
	 */
	@Override
	public long getItemId(int position) {
		return position; // return the record ID position
	}

	/**
	 * get Position item view contenxt
	 * 
	 * @param position
	 *            The data source item position
	 * @param convertView
	 *            item view object
	 * @param parent
	 *            of the item view component GroupView
	 * @return position item view
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StoreViewHolder storeViewHolder;
		// the first time loaded or convertView is empty
		if (convertView == null) {
			storeViewHolder = new StoreViewHolder();
			convertView = inflater.inflate(R.layout.activity_nearstore_item,
					null);
			storeViewHolder.icon = (ImageView) convertView
					.findViewById(R.id.iv_nearstore_icon);
			storeViewHolder.name = (TextView) convertView
					.findViewById(R.id.tv_nearstore_name);
			storeViewHolder.address = (TextView) convertView
					.findViewById(R.id.tv_nearstroe_address);
			storeViewHolder.distance = (TextView) convertView
					.findViewById(R.id.tv_near_distance);
			storeViewHolder.wrap = (LinearLayout) convertView
					.findViewById(R.id.ll_nearitem_wrap);
			convertView.setTag(storeViewHolder);
		} else {
			storeViewHolder = (StoreViewHolder) convertView.getTag();
		}

		ObbetiaStoreBean bean = stores.get(position);
		if (!TextUtils.isEmpty(bean.getImAvatar())) {
			imageLoader.displayImage(bean.getImAvatar(), storeViewHolder.icon,
					UILUtils.getMemDiscOption());
		} else {
			storeViewHolder.icon.setImageResource(R.drawable.store_icon);
		}

		storeViewHolder.name.setText(bean.getStoreName());
		storeViewHolder.address.setText(bean.getStoreAddress());
		storeViewHolder.distance.setText(StringUtils.mConvertedKm(context,
				Integer.parseInt(bean.getDistance())));

		storeViewHolder.wrap.setTag(bean);
		storeViewHolder.wrap.setOnClickListener(new StoreItemClickListener(this));

		return convertView;
	}

	public void addStores(List<ObbetiaStoreBean> addressBeans) {
		if (addressBeans != null) {
			stores.addAll(addressBeans);
		}
	}

	public void clear() {
		if (stores != null) {
			stores.clear();
		}
	}

	public void setMyAddress(String myAddress) {
		this.myAddress = myAddress;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	private class StoreViewHolder {
		TextView name;
		TextView address;
		TextView distance;
		ImageView icon;
		LinearLayout wrap;
	}
}
