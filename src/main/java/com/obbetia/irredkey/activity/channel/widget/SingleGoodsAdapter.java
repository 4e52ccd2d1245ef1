/*
 * Adapts module items to single-column rows. Each row shows an image loaded through Universal
 * Image Loader, a title, a price split into two text parts plus a unit, a subtitle, a sold count
 * and a separator. setItems copies the given list into the adapter's own list. Rows are recycled
 * through a view holder kept as the view's tag, so every field is reassigned on each getView,
 * including the separator's visibility.
 */
package com.obbetia.irredkey.activity.channel.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obbetia.irredkey.data.ModuleListResp;
import com.obbetia.utils.UILUtils;
import com.obbetia.utils.android.PriceUtils;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 单列展示商品列表的适配器
 */

public class SingleGoodsAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private List<ModuleListResp.ItemData> items;

    public SingleGoodsAdapter(Context context) {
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
        // Ids are positions, so they change meaning after setItems.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SingleGoodsViewHolder holder;

        if (convertView == null) {

            holder = new SingleGoodsViewHolder();

            // Inflating with a null parent means the row root's layout_* attributes are not
            // applied; the list gives the row default params instead.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_zj_good_list_single, null);

            holder.logo = (ImageView) convertView.findViewById(R.id.iv_logo);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.pricePost = (TextView) convertView.findViewById(R.id.tv_price_post);
            holder.priceUnit = (TextView) convertView.findViewById(R.id.tv_price_unit);
            holder.subName = (TextView) convertView.findViewById(R.id.tv_sub_name);
            holder.sellCount = (TextView) convertView.findViewById(R.id.tv_sell);
            holder.separator = convertView.findViewById(R.id.seperator);

            convertView.setTag(holder);
        } else {
            holder = (SingleGoodsViewHolder) convertView.getTag();
        }

        ModuleListResp.ItemData item = items.get(position);

        // Display options come from UILUtils. A recycled row gets its image view reassigned to the
        // new URL.
        ImageLoader.getInstance().displayImage(item.pic_url, holder.logo, UILUtils.getMemDiscOptionForLogo());

        holder.title.setText(item.title);
        // The helper's array must hold at least two entries. Index 0 goes to the main price view
        // and index 1 to tv_price_post.
        String[] priceFluctuate = PriceUtils.getPriceFluctuate(item.price);

        holder.priceUnit.setText(item.unit);
        holder.price.setText(priceFluctuate[0]);
        holder.pricePost.setText(priceFluctuate[1]);

        holder.subName.setText(item.sub_title);
        // Shows the sold-count label text followed by the number, for example "已售 12" for 12.
        holder.sellCount.setText("已售 " + item.sell_number);

        // The separator is hidden only on the last row. The else branch is needed because a
        // recycled last-row view may later show a middle row.
        if (position == items.size() - 1) {
            holder.separator.setVisibility(View.GONE);
        } else {
            holder.separator.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Does not notify observers, so it must run before the adapter is attached or be followed by
     * notifyDataSetChanged.
     */
    public void setItems(List<ModuleListResp.ItemData> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    private class SingleGoodsViewHolder {
        ImageView logo;
        TextView title;
        TextView price;
        TextView pricePost;
        TextView priceUnit;
        TextView subName;
        TextView sellCount;

        View separator;
    }
}
