/*
 * Shows a horizontal row of appointment dates with one highlighted cell, position 0 at first.
 * setDateItems replaces the data without redrawing, so the caller refreshes the list afterwards.
 * setSelectedPosition moves the highlight and redraws. Each cell shows a weekday label, a date
 * string from DateItem.getDateString, and a status text when appointment_flag is 1.
 */
package com.obbetia.irredkey.activity.order.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obbetia.irredkey.activity.order.data.DateItem;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

/**
 * date adapter
 */
public class DateAdapter extends BaseAdapter {
    private Context context;
    private List<DateItem> dateItems;
    /**
     * Starts at the first date, so a new list shows position 0 highlighted.
     */
    private int selectedPosition = 0;

    public DateAdapter(Context context) {
        this.context = context;
        this.dateItems = new ArrayList<DateItem>();
    }

    @Override
    public int getCount() {
        return dateItems.size();
    }

    @Override
    public Object getItem(int position) {
        return dateItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_date_horizon_list, null);
            holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rl_root);
            holder.firstText = (TextView) convertView.findViewById(R.id.tv_first);
            holder.secondText = (TextView) convertView.findViewById(R.id.tv_second);
            holder.statusText = (TextView) convertView.findViewById(R.id.tv_status);
            holder.spacingImage = (ImageView) convertView.findViewById(R.id.iv_vertical_spacing);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DateItem item = dateItems.get(position);

        // The first two positions get week_day overwritten on the item itself, with the labels for
        // today and tomorrow.
        if (position == 0) {
            item.week_day = "今天";
        } else if (position == 1) {
            item.week_day = "明天";
        }

        holder.firstText.setText(item.week_day);

        if (item.appointment_flag == 1) {
            holder.statusText.setVisibility(View.VISIBLE);
        } else {
            holder.statusText.setVisibility(View.GONE);
        }
        holder.secondText.setText(item.getDateString(item.appointment_date));

        // The selected cell gets red text and the selected background. Other cells are reset to
        // grey text on white, which also clears a highlight left on a recycled view.
        if (position == selectedPosition) {
            holder.firstText.setTextColor(context.getResources().getColor(R.color.red_cf1b3e));
            holder.secondText.setTextColor(context.getResources().getColor(R.color.red_cf1b3e));
            holder.rootLayout.setBackgroundResource(R.drawable.bg_order_item_selected);
        } else {
            holder.firstText.setTextColor(context.getResources().getColor(R.color.text_black_666666));
            holder.secondText.setTextColor(context.getResources().getColor(R.color.text_black_666666));
            holder.rootLayout.setBackgroundResource(R.color.white);
        }

		/* 判断是否显示间隔线 */
        if (position < dateItems.size() - 1 && position != selectedPosition && position != (selectedPosition - 1)) {
            holder.spacingImage.setVisibility(View.VISIBLE);
        } else {
            holder.spacingImage.setVisibility(View.GONE);
        }

        return convertView;
    }

    private class ViewHolder {
        RelativeLayout rootLayout;
        ImageView spacingImage;
        TextView firstText;
        TextView secondText;
        TextView statusText;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Copies into the existing list without calling notifyDataSetChanged.
     */
    public void setDateItems(List<DateItem> dateItems) {
        this.dateItems.clear();
        this.dateItems.addAll(dateItems);
    }

}
