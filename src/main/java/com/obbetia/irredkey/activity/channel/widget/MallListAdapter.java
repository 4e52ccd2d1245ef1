/*
 * Adapts a growing list of MallItem entries to list rows. Each row holds a thumbnail, title, split
 * price, unit, introduction and sold count. Rows are reused through a MallItemViewHolder kept in
 * the view's tag, so findViewById runs only when a row is first inflated. Callers fill the data
 * with clearItems and addItems and must then notify the adapter themselves, because neither method
 * calls notifyDataSetChanged.
 */
package com.obbetia.irredkey.activity.channel.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbetia.irredkey.data.MallListBean.MallItem;
import com.obbetia.utils.android.PriceUtils;
import com.squareup.picasso.Picasso;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

public class MallListAdapter extends BaseAdapter implements View.OnClickListener {

    private List<MallItem> items;
    private Context context;

    public MallListAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<MallItem>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public MallItem getItemAt(int location) {
        return items.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MallItemViewHolder holder;
        View view;
        // A null convertView means no recycled row, so the layout is inflated and its child views
        // are cached in a new holder; otherwise the holder is read back from the tag.
        if (convertView == null) {
            holder = new MallItemViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_zj_good_list_single, null);
            holder.iconView = (ImageView) view.findViewById(R.id.iv_logo);
            holder.titleView = (TextView) view.findViewById(R.id.tv_title);
            holder.priceView = (TextView) view.findViewById(R.id.tv_price);
            holder.pricePostView = (TextView) view.findViewById(R.id.tv_price_post);
            holder.priceUnitView = (TextView) view.findViewById(R.id.tv_price_unit);
            holder.subNameView = (TextView) view.findViewById(R.id.tv_sub_name);
            holder.sellView = (TextView) view.findViewById(R.id.tv_sell);
            holder.separatorView = view.findViewById(R.id.seperator);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (MallItemViewHolder) view.getTag();
        }
        MallItem item = items.get(position);
        // A null, empty or whitespace-only thumbnail is passed to Picasso as null, not as a blank
        // path; RGB_565 decoding is requested, with a loading placeholder and a failure drawable.
        Picasso.with(this.context).load(item.service_thumbnail == null || item.service_thumbnail.trim().isEmpty() ? null : item.service_thumbnail).config(Bitmap.Config.RGB_565).placeholder(R.drawable.img_bg_loading).error(R.drawable.img_bg_failed).into(holder.iconView);
        holder.titleView.setText(item.title);
        // PriceUtils must return at least two strings: index 0 fills the main price view and index
        // 1 the text after it.
        String[] priceInfo = PriceUtils.getPriceFluctuate(item.real_price);
        holder.priceUnitView.setText(item.unit);
        holder.priceView.setText(priceInfo[0]);
        holder.pricePostView.setText(priceInfo[1]);
        holder.subNameView.setText(item.introduction);
        holder.sellView.setText("已售 " + item.sell_number);
        // The separator is hidden only on the last row, so with 5 items only position 4 lacks it;
        // the else branch restores it on recycled rows.
        if (position == items.size() - 1) {
            holder.separatorView.setVisibility(View.GONE);
        } else {
            holder.separatorView.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
    }

    public void clearItems() {
        this.items.clear();
    }

    /**
     * Appends to the existing items without removing duplicates; a null list makes
     * ArrayList.addAll throw NullPointerException.
     */
    public void addItems(List<MallItem> items1) {
        this.items.addAll(items1);
    }

    private class MallItemViewHolder {
        ImageView iconView;
        TextView titleView;
        TextView priceView;
        TextView pricePostView;
        TextView priceUnitView;
        TextView subNameView;
        TextView sellView;
        View separatorView;
    }

}
