/*
 * Backs the video detail list. setItems takes a mixed list whose element class decides the row
 * type, and getView builds or reuses a matching custom view and hands it to ViewHolder.bind. A
 * Video at position 0 is shown as the info header, and later Videos as plain rows that open their
 * own detail screen; the other types cover comments, video pairs, strings and dividers.
 */
package com.obbetia.video.player.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obbetia.video.data.Comment;
import com.obbetia.video.data.Video;
import com.obbetia.video.homepage.view.multiview.Divider;
import com.obbetia.video.homepage.view.multiview.VideoPairItem;
import com.obbetia.video.tvpai.detail.ContainerItemView;
import com.obbetia.video.tvpai.detail.DividerItemView;
import com.obbetia.video.tvpai.detail.TwoColumnVideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频详情adapter
 */
public class DetailAdapter extends BaseAdapter {

    /**
     * Holds objects of several classes; the class of each element, plus its position for a Video,
     * selects the row type.
     */
    private List<Object> items = new ArrayList<>();
    Context context;

    public DetailAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the given list, so later changes to it do not reach the adapter until setItems is
     * called again.
     */
    public void setItems(List<Object> datas) {
        items.clear();
        items.addAll(datas);
        notifyDataSetChanged();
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
        // Must cover the types 0 to 5 returned by getItemViewType, so the list recycles each view
        // only into rows of its own type.
        return 6;
    }

    @Override
    public int getItemViewType(int position) {
        // An element of any other class keeps type 0.
        int itemViewType = 0;
        if (items.get(position) instanceof Video) {
            if (position == 0) {
                itemViewType = 0;
            } else {
                itemViewType = 1;
            }
        } else if (items.get(position) instanceof Comment) {
            itemViewType = 2;
        } else if (items.get(position) instanceof VideoPairItem) {
            itemViewType = 3;
        } else if (items.get(position) instanceof String) {
            itemViewType = 4;
        } else if (items.get(position) instanceof Divider) {
            itemViewType = 5;
        }
        return itemViewType;
    }

    /**
     * 查找评论列表的开始位置
     */
    public int findCommentPosition() {
        // Rescanned on every getView call.
        for (int i = 0; i < getCount(); i++) {
            if (getItemViewType(i) == 2) {
                return i;
            }
        }
        // With no comments this is 0; getView then never flags a row, since position + 1 is never
        // 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int itemViewType = getItemViewType(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            if (itemViewType == 0) {
                convertView = new VideoInfoView(context);
            } else if (itemViewType == 1) {
                convertView = new VideoItemView(context);
            } else if (itemViewType == 2) {
                convertView = new VideoCommentView(context);
            } else if (itemViewType == 3) {
                convertView = new TwoColumnVideoView(context);
            } else if (itemViewType == 4) {
                convertView = new ContainerItemView(context);
            } else if (itemViewType == 5) {
                convertView = new DividerItemView(context);
            }
            holder.view = convertView;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The flag is true only for the row just before the first comment; for example, if
        // comments start at 5, the row at 4 gets true.
        holder.bind(itemViewType, items.get(position), findCommentPosition() == position + 1);

        return convertView;
    }

    /**
     * Keeps the row's view in its tag so a recycled view is bound again without being rebuilt;
     * type 5 rows get no data.
     */
    class ViewHolder {

        // owning adapter, reached by the item click listener
        final DetailAdapter adapter = DetailAdapter.this;

        View view;

        public void bind(int type, final Object item, boolean lastCommentItem) {
            if (type == 0) {
                VideoInfoView infoView = (VideoInfoView) view;
                infoView.setData((Video) item);
            } else if (type == 1) {
                VideoItemView videoItemView = (VideoItemView) view;
                videoItemView.setDataWithDivider((Video) item, lastCommentItem);
                // Set on each bind so a recycled row opens its current item, not the one it showed
                // before.
                view.setOnClickListener(new VideoOpenListener(this, item));
            } else if (type == 2) {
                VideoCommentView commentView = (VideoCommentView) view;
                commentView.setData((Comment) item);
            } else if (type == 3) {
                TwoColumnVideoView twoColumnVideoView = (TwoColumnVideoView) view;
                twoColumnVideoView.setData((VideoPairItem) item);
            } else if (type == 4) {
                ContainerItemView containerItemView = (ContainerItemView) view;
                containerItemView.setData((String) item);
            }
        }
    }
}
