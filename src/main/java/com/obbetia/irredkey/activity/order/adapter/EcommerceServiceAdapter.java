/*
 * Shows a read-only list of ordered service items with image, title, optional subtitle, price and
 * quantity. setItems replaces the contents and redraws. The rows have no controls to change
 * quantity, and the click handler is empty.
 */
package com.obbetia.irredkey.activity.order.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obbetia.irredkey.activity.order.data.OrderServiceItem;
import com.obbetia.utils.UILUtils;
import com.obbetia.utils.android.PriceUtils;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

/**
 * ecommerce service adapter
 */
public class EcommerceServiceAdapter extends BaseAdapter implements OnClickListener {
    private Context context;
    private ArrayList<OrderServiceItem> items;
    private boolean selectable = false;

    public EcommerceServiceAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<OrderServiceItem>();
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

    /**
     * Rebinds every field on each call. Visibility is set in both branches so a recycled row loses
     * an earlier subtitle or divider state.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_ecommerce_list, null);
            holder.goodsImage = (ImageView) convertView.findViewById(R.id.iv_goods);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_title_1st);
            holder.subtitleText = (TextView) convertView.findViewById(R.id.tv_title_2nd);
            holder.priceText = (TextView) convertView.findViewById(R.id.tv_price);
            holder.quantityText = (TextView) convertView.findViewById(R.id.tv_num);
            holder.dividerView = convertView.findViewById(R.id.v_divider);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        OrderServiceItem item = items.get(position);

        ImageLoader.getInstance().displayImage(item.service_thumbnail, holder.goodsImage, UILUtils.getMemDiscOptionForLogo());
        holder.titleText.setText(item.service_name);

        // The subtitle line collapses when sd_name is null or empty.
        if (TextUtils.isEmpty(item.sd_name)) {
            holder.subtitleText.setVisibility(View.GONE);
        } else {
            holder.subtitleText.setVisibility(View.VISIBLE);
            holder.subtitleText.setText(item.sd_name);
        }

        // The activity price is shown only when activity_type is 1, the current epoch second lies
        // strictly inside the start and end ticks, and total_number is above zero; otherwise
        // real_price is shown. Example: end tick 2000 and now 2500 gives real_price.
        if (item.activity_type == 1
                && item.activity_start_tick < System.currentTimeMillis() / 1000
                && item.activity_end_tick > System.currentTimeMillis() / 1000
                && item.total_number > 0) {
            holder.priceText.setText("¥" + PriceUtils.getPrice(item.activity_price));
        } else {
            holder.priceText.setText("¥" + PriceUtils.getPrice(item.real_price));
        }

        // The quantity gets an x prefix, so 3 shows as "x3".
        holder.quantityText.setText("x" + item.service_num);

        // The last row has no divider under it.
        if (position == getCount() - 1) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    private class ViewHolder {
        ImageView goodsImage;
        TextView subtitleText;
        TextView titleText;
        TextView priceText;
        TextView quantityText;
        View dividerView;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Replaces the contents and redraws.
     */
    public void setItems(List<OrderServiceItem> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

}
