/*
 * Feeds video search results into a list, one TVShowItemView per row, each configured with the
 * showType given at construction. setData replaces the items, appendData adds to the end and
 * clearData empties them, and each then calls notifyDataSetChanged. getCount therefore counts
 * every loaded page, and the scroll and refresh listeners divide it by pageSize to get the next
 * page index.
 */
package com.obbetia.video.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obbetia.video.data.TVShowListAdapterType;
import com.obbetia.video.data.VideoSearchResultItem;
import com.obbetia.video.views.TVShowItemView;

import java.util.ArrayList;
import java.util.List;

public class VideoSearchAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;

    /**
     * Set once in the constructor and applied to each row view only when that view is created.
     */
    private TVShowListAdapterType showType;

    /**
     * setData and appendData copy elements into this list rather than keeping the caller's list.
     */
    private List<VideoSearchResultItem> items;

    public VideoSearchAdapter(Context c, TVShowListAdapterType type) {
        context = c;
        items = new ArrayList<>();
        showType = type;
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
        ViewHolder viewHolder = null;
        // Rows are recycled: a TVShowItemView is built only when no view is offered, and is
        // rebound through setData after that.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            TVShowItemView itemView = new TVShowItemView(context);
            itemView.setTVShowType(showType);
            viewHolder.itemView = itemView;
            convertView = itemView;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        VideoSearchResultItem item = items.get(position);
        viewHolder.itemView.setData(item);
        return convertView;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Both setData and appendData call addAll, so a null list throws NullPointerException.
     */
    public void setData(List<VideoSearchResultItem> data) {
        items.clear();
        items.addAll(data);
        this.notifyDataSetChanged();
    }

    public void appendData(List<VideoSearchResultItem> data) {
        items.addAll(data);
        this.notifyDataSetChanged();
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    private class ViewHolder {
        TVShowItemView itemView;
    }
}
