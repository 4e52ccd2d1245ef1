/*
 * Supplies list rows for module items, one inflated item_topic row each, showing a logo image,
 * title and subtitle. setItems copies the given list into the adapter's own list. The ViewHolder
 * stored in each row's tag lets recycled rows skip the findViewById lookups.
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
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 模块列表
 */
public class ModuleListAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private List<ModuleListResp.ItemData> items;

    public ModuleListAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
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
        // The position doubles as the id, so an id names a slot, not an item, and changes after
        // setItems.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            // Inflating with a null parent means the layout's root layout params are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_topic, null);
            vh.logo = (ImageView) convertView.findViewById(R.id.iv_logo);
            vh.title = (TextView) convertView.findViewById(R.id.tv_title);
            vh.subTitle = (TextView) convertView.findViewById(R.id.tv_sub_name);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        ModuleListResp.ItemData item = items.get(position);

        // The shared ImageLoader loads pic_url into the logo with the logo memory-and-disc
        // options, so a recycled row gets its new image.
        ImageLoader.getInstance().displayImage(item.pic_url, vh.logo, UILUtils.getMemDiscOptionForLogo());
        vh.title.setText(item.title);
        vh.subTitle.setText(item.sub_title);
        return convertView;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Copies the items rather than keeping the caller's list; a null list throws on addAll.
     * Nothing here calls notifyDataSetChanged, so the caller must do so for the list to redraw.
     */
    public void setItems(List<ModuleListResp.ItemData> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    private class ViewHolder {
        ImageView logo;
        TextView title;
        TextView subTitle;
    }
}
