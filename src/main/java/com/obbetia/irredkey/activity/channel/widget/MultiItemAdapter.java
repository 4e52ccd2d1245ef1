/*
 * Adapts a list of ItemData to rows that show an icon and a title, reusing each row's views
 * through a holder kept in its tag. setItems replaces the whole list, but the caller must notify
 * the adapter afterwards. Each row's icon comes from pic_url or falls back to the default
 * drawable. The title comes from p_category, then title, then an empty string.
 */
package com.obbetia.irredkey.activity.channel.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbetia.irredkey.data.ModuleListResp.ItemData;
import com.squareup.picasso.Picasso;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

public class MultiItemAdapter extends BaseAdapter {

    private Context context;
    private List<ItemData> items;

    public MultiItemAdapter(Context context) {
        this.context = context;
        items = new ArrayList<ItemData>();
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
        View view;
        MultiItemViewHolder holder;
        if (convertView == null) {
            holder = new MultiItemViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.layout_channel_multi_item, null);
            holder.iconView = (ImageView) view.findViewById(R.id.iv_service);
            holder.titleView = (TextView) view.findViewById(R.id.tv_title);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (MultiItemViewHolder) view.getTag();
        }

        // Every row sets both the icon and the title, because a recycled row still shows the
        // previous item's values.
        ItemData itemData = items.get(position);
        // An empty pic_url skips loading and shows the default icon.
        if (!TextUtils.isEmpty(itemData.pic_url)) {
            Picasso.with(this.context).load(itemData.pic_url).placeholder(R.drawable.home_all_icon).error(R.drawable.home_all_icon).into(holder.iconView);
        } else {
            // Cancelling first keeps a request still pending from the recycled row's old item from
            // later replacing the default icon.
            Picasso.with(this.context).cancelRequest(holder.iconView);
            holder.iconView.setImageResource(R.drawable.home_all_icon);
        }
        // p_category is preferred: an item with p_category "Tools" and title "All" shows "Tools".
        if (!TextUtils.isEmpty(itemData.p_category)) {
            holder.titleView.setText(itemData.p_category);
        } else if (!TextUtils.isEmpty(itemData.title)) {
            holder.titleView.setText(itemData.title);
        } else {
            holder.titleView.setText("");
        }
        return view;
    }

    /**
     * A null list is ignored and the old items stay; a non-null list, even an empty one, replaces
     * them all.
     */
    public void setItems(List<ItemData> items1) {
        if (items1 != null) {
            this.items.clear();
            this.items.addAll(items1);
        }
    }

    private class MultiItemViewHolder {
        ImageView iconView;
        TextView titleView;
    }

}
