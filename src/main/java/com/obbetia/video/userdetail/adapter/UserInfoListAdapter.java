/*
 * Supplies rows for a list that mixes UserInfo items, drawn as UserInfoView (type 0), and Video
 * items, drawn as VideoItemView (type 1). setItems copies the list and triggers a redraw. getView
 * reuses convertView through a ViewHolder stored in the view's tag, then calls bind for every
 * position. bind pushes videoCount into each UserInfo and attaches a VideoClickListener that
 * reaches this adapter's context through the holder.
 */
package com.obbetia.video.userdetail.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obbetia.video.data.UserInfo;
import com.obbetia.video.data.Video;
import com.obbetia.video.player.view.VideoItemView;

import java.util.ArrayList;
import java.util.List;

public class UserInfoListAdapter extends BaseAdapter {
    /**
     * Owned copy: setItems clears and refills it, so later changes to the caller's list do not
     * reach the rows.
     */
    private List<Object> items = new ArrayList<>();
    /**
     * Copied into each bound UserInfo's releaseVideoNum. setVideoCount does not notify the list,
     * so a new count shows only on the next redraw.
     */
    private int videoCount = 0;
    Context context;

    public UserInfoListAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<Object> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setVideoCount(int count) {
        videoCount = count;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two codes returned by getItemViewType, because recycled views are handed
        // back only for the same type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Items that are neither UserInfo nor Video also get type 0, so bind casts them to
        // UserInfo.
        int type = 0;

        if (items.get(position) instanceof UserInfo) {
            type = 0;
        } else if (items.get(position) instanceof Video) {
            type = 1;
        }

        return type;
    }

    class ViewHolder {
        // Outer adapter, reached by the video click listener
        final UserInfoListAdapter adapter = UserInfoListAdapter.this;
        View view;

        public void bind(int viewType, Object data, boolean isLast) {
            if (viewType == 0) {
                UserInfo info = (UserInfo) data;
                // Writes into the item object held in items, so the count travels with the
                // UserInfo into UserInfoView.setData.
                info.releaseVideoNum = videoCount;
                ((UserInfoView) view).setData(info);
            } else if (viewType == 1) {

                ((VideoItemView) view).setDataWithDivider((Video) data, isLast);

                // A new listener is attached on each bind, so a recycled row opens the video it
                // now shows.
                view.setOnClickListener(new VideoClickListener(this, data));
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            if (type == 0) {
                convertView = new UserInfoView(context);
            } else if (type == 1) {
                convertView = new VideoItemView(context);
            }
            holder.view = convertView;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // false is passed as isLast for every position.
        holder.bind(type, items.get(position), false);
        return convertView;
    }
}
