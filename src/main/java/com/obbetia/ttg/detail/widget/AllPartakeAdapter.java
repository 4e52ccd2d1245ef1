/*
 * Shows order records in a list, one row per TTGOrderResp.OrderItem, each drawn by the
 * TTGCommentView in the inflated row layout. Rows are recycled through a holder kept in the view
 * tag, so each row looks up its child view only once. Callers fill the list with setItems to
 * replace it or with addItems to append to it, and both refresh the attached view.
 */
package com.obbetia.ttg.detail.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obbetia.ttg.data.TTGOrderResp;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

public class AllPartakeAdapter extends BaseAdapter{
    /**
     * Owned by the adapter: callers' items are added into it with addAll, so later changes to the
     * caller's list do not show until that list is passed in again.
     */
    private List<TTGOrderResp.OrderItem> orderItems = new ArrayList<TTGOrderResp.OrderItem>();
    private Context context;

    public AllPartakeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return orderItems.size();
    }

    @Override
    public Object getItem(int position) {
        return orderItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so an order's id changes when rows are added ahead of it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AllPartakeHolder holder;
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ttg_all_partake, parent, false);
            holder = new AllPartakeHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AllPartakeHolder) convertView.getTag();
        }

        TTGOrderResp.OrderItem orderItem = (TTGOrderResp.OrderItem) getItem(position);
        holder.commentView.setData(orderItem);
        return convertView;
    }

    public void addItems(List<TTGOrderResp.OrderItem> items) {
        // Appends after the existing rows, for paging; a null list makes addAll throw
        // NullPointerException.
        this.orderItems.addAll(items);
        notifyDataSetChanged();
    }

    public void setItems(List<TTGOrderResp.OrderItem> items) {
        // Cleared first so a reload shows no stale rows.
        this.orderItems.clear();
        this.orderItems.addAll(items);
        notifyDataSetChanged();
    }

    static class AllPartakeHolder {
        TTGCommentView commentView;

        public AllPartakeHolder(View itemView) {
            commentView = (TTGCommentView) itemView.findViewById(R.id.view_ttg_comment);
        }
    }
}
