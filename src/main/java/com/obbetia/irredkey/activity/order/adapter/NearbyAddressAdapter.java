/*
 * Lists nearby places from Baidu map search results (PoiInfo), showing each place's name.
 * setPoiItems replaces the list without redrawing, so the caller refreshes the list afterwards.
 * The click handler does nothing.
 */
package com.obbetia.irredkey.activity.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 所在位置周边的地址adapter
 */
public class NearbyAddressAdapter extends BaseAdapter implements OnClickListener {
    private Context context;
    private List<PoiInfo> poiItems;

    public NearbyAddressAdapter(Context context) {
        this.context = context;
        this.poiItems = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return poiItems.size();
    }

    @Override
    public Object getItem(int position) {
        return poiItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_nearby_address_list, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_first);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each row shows only the place's name.
        PoiInfo info = poiItems.get(position);
        holder.nameText.setText(info.name);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Nothing
    }

    /**
     * Copies into the existing list. No redraw is triggered here.
     */
    public void setPoiItems(List<PoiInfo> list) {
        this.poiItems.clear();
        this.poiItems.addAll(list);
    }

    private class ViewHolder {
        TextView nameText;
    }

}
