/*
 * Supplies rows for a list of address entries, showing each entry's county name. Rows use the same
 * item layout as the city and province adapters, with the TextView cached in a ViewHolder tag.
 * Each entry is stored as the TextView's tag, so a click handler can recover the chosen entry from
 * the view.
 */
package com.obbetia.irredkey.activity.address.district;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obbetia.irredkey.bean.AddressBean;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

public class CountyAdapter extends BaseAdapter {
    private Context context;
    private List<AddressBean> items;
    private LayoutInflater inflater;

    public CountyAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        items = new ArrayList<AddressBean>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.activity_address_district_item,null);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_address_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        AddressBean addressData = items.get(position);
        // Only the county field is shown; the whole entry still rides along as the tag.
        viewHolder.nameView.setText(addressData.getCounty());
        viewHolder.nameView.setTag(addressData);
        return convertView;
    }
    /**
     * Appends without notifying the list, so the caller has to call notifyDataSetChanged itself;
     * duplicates are kept.
     */
    public void addItems(List<AddressBean> addressData){
        items.addAll(addressData);
    }

    private class ViewHolder{
        TextView nameView;
    }
}
