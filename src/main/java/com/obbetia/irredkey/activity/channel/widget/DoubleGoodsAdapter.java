/*
 * Adapts a list of module items to grid cells that show an image, a title and a formatted price
 * followed by the unit. The adapter owns its list: setItems copies the caller's items in, so later
 * structural changes to the caller's list do not reach it. Rows are recycled through a view holder
 * stored as the convert view's tag.
 */
package com.obbetia.irredkey.activity.channel.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbetia.irredkey.data.ModuleListResp;
import com.obbetia.utils.android.PriceUtils;
import com.squareup.picasso.Picasso;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 双列展示商品列表的适配器
 */

public class DoubleGoodsAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private List<ModuleListResp.ItemData> items;

    public DoubleGoodsAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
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
        // Ids are simply positions, so they are not stable across a setItems call.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DoubleGoodsAdapter.DoubleGoodsViewHolder holder;

        if (convertView == null) {

            holder = new DoubleGoodsAdapter.DoubleGoodsViewHolder();

            // The parent is passed with attachToRoot false. The row keeps its root layout
            // attributes, and the grid attaches the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_zj_good_list_double, parent, false);

            holder.logo = (ImageView) convertView.findViewById(R.id.iv_logo);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.price = (TextView) convertView.findViewById(R.id.tv_price);

            convertView.setTag(holder);
        } else {
            holder = (DoubleGoodsAdapter.DoubleGoodsViewHolder) convertView.getTag();
        }

        ModuleListResp.ItemData item = items.get(position);
        // Picasso's load throws on an empty or whitespace path, so blank URLs become null. With a
        // null path Picasso starts no request and shows the placeholder.
        Picasso.with(context)
                .load(item.pic_url == null || item.pic_url.trim().isEmpty() ? null : item.pic_url)
                .placeholder(R.drawable.img_bg_loading)
                .error(R.drawable.img_bg_failed)
                .into(holder.logo);
        holder.title.setText(item.title);

        // Plain string concatenation, so a null unit appears as the text "null" after the price.
        holder.price.setText(PriceUtils.getPrice(item.price) + item.unit);

        return convertView;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Clears and then copies without calling notifyDataSetChanged. Calling it after the adapter is
     * attached therefore needs a separate notify; DoubleGoodsGridView calls it before setAdapter.
     */
    public void setItems(List<ModuleListResp.ItemData> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    private class DoubleGoodsViewHolder {
        ImageView logo;
        TextView title;
        TextView price;
    }
}
