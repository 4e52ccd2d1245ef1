/*
 * Lists saved order addresses with contact name, address plus house number, and mobile number.
 * Divider lines separate the rows, with none under the last row. setAddresses replaces the data
 * without redrawing, so the caller refreshes the list afterwards. The click handler does nothing.
 */
package com.obbetia.irredkey.activity.order.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obbetia.irredkey.data.OrderAddress;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址列表adapter
 */
public class OrderAddressAdapter extends BaseAdapter implements OnClickListener {
    private Context context;
    private List<OrderAddress> addresses;

    public OrderAddressAdapter(Context context) {
        this.context = context;
        this.addresses = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return addresses.get(position);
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_address_list, null);
            holder.addressText = (TextView) convertView.findViewById(R.id.tv_first);
            holder.phoneText = (TextView) convertView.findViewById(R.id.tv_second);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.dividerLine = convertView.findViewById(R.id.divider_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        OrderAddress addr = addresses.get(position);

        // Sets an empty name explicitly instead of skipping the call, so a recycled row does not
        // keep the previous address's name.
        if (TextUtils.isEmpty(addr.user_name)) {
            holder.nameText.setText("");
        } else {
            holder.nameText.setText(addr.user_name);
        }

        // The address and house number are joined with a space, e.g. "Main St" and "12" give "Main
        // St 12".
        holder.addressText.setText(addr.address_name + " " + addr.house_number);
        holder.phoneText.setText(addr.mobile);

        // Hidden on the last row so the list ends without a trailing divider.
        if (position == addresses.size() - 1) {
            holder.dividerLine.setVisibility(View.GONE);
        } else {
            holder.dividerLine.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Nothing
    }

    /**
     * Copies into the existing list in place.
     */
    public void setAddresses(List<OrderAddress> list) {
        this.addresses.clear();
        this.addresses.addAll(list);
    }

    private class ViewHolder {
        TextView addressText;
        TextView phoneText;
        TextView nameText;
        View dividerLine;
    }

}
