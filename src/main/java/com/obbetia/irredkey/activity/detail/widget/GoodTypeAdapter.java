/*
 * Lists goods types as labelled chips whose background and text colour show one of three states:
 * out of stock, selected or normal. setItems takes the caller's list and refreshes. getView
 * recycles rows through a GoodTypeHolder that sets the name and style.
 */
package com.obbetia.irredkey.activity.detail.widget;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obbetia.irredkey.data.WashSecondItem;
import com.zcl.zredkey.R;

import java.util.List;

public class GoodTypeAdapter extends BaseAdapter {

    /**
     * Holds the caller's list itself, not a copy; null is allowed and counts as empty.
     */
    private List<WashSecondItem>  items;

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodTypeHolder holder = null;
        if(convertView == null){
            // Inflating with parent and false applies the row's layout params without attaching
            // it; the adapter view adds it.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_good_type, parent, false);
            holder = new GoodTypeHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (GoodTypeHolder) convertView.getTag();
        }
        WashSecondItem item = items.get(position);
        holder.bind(item);
        return convertView;
    }

    public void setItems(List<WashSecondItem> data) {
        items = data;
        notifyDataSetChanged();
    }

    static class GoodTypeHolder {
        TextView nameView;
        View itemView;

        public GoodTypeHolder(View itemView) {
            this.itemView = itemView;
            nameView = (TextView) itemView.findViewById(R.id.tv_good_type);
        }
        public void bind(WashSecondItem item) {
            nameView.setText(item.sd_name);
            // Stock is checked first, so a selected type with total_number below 1 still shows the
            // no-stock style.
            if(item.total_number < 1){//无货
                setStyle(R.drawable.bg_no_stock_good_detail_shape, "#666666");
            }else {
                if(item.isSelect){ //被选中
                    setStyle(R.drawable.bg_select_good_detail_shape, "#c02240");
                }else{  //普通
                    setStyle(R.drawable.bg_unselect_good_detail_shape, "#666666");
                }
            }
        }

        /**
         * color must be a string Color.parseColor accepts, such as #666666.
         */
        private void setStyle(int backgroundId, String color){
            itemView.setBackgroundResource(backgroundId);
            nameView.setTextColor(Color.parseColor(color));
        }
    }
}
