/*
 * Backs a list of followed users. It keeps UserInfo items in an in-memory list, inflates each row
 * from item_movie_follow_list and passes the item to the row's UserInfoListItemView through
 * setData. replaceData and appendData are the only ways to change the items, and each calls
 * notifyDataSetChanged so attached list views redraw.
 */
package com.obbetia.video.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obbetia.video.data.UserInfo;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

public class UserInfoListAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private List<UserInfo> userInfos;

    public UserInfoListAdapter(Context context) {
        this.context = context;
        this.userInfos = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return userInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return userInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not stay with an item when replaceData swaps the
        // list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // The parent is null here, so layout_ attributes on the row's root are not applied.
            // The holder is kept in the tag so that recycled rows skip findViewById.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_movie_follow_list, null);
            holder.followView = (UserInfoListItemView) convertView.findViewById(R.id.fv_follow);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UserInfo video = userInfos.get(position);
        holder.followView.setData(video);
        return convertView;
    }

    @Override
    public void onClick(View v) {

    }

    public void replaceData(List<UserInfo> videos) {
        userInfos.clear();
        // An empty list empties the adapter. A null list makes addAll throw after the old items
        // have already been cleared.
        userInfos.addAll(videos);
        notifyDataSetChanged();
    }

    public void appendData(List<UserInfo> videos) {
        userInfos.addAll(videos);
        notifyDataSetChanged();
    }

    private class ViewHolder {
        UserInfoListItemView followView;
    }
}
