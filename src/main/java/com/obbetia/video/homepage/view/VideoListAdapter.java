/*
 * Feeds a list of videos to a list view and shows each as one of three wall card views chosen by
 * the video's show_type. A show_type of 0 is replaced on first lookup by a random type from 1 to 3
 * that is written back into the video, so the same Video object keeps its card type. getView
 * builds the card for that type when nothing is recycled, caches it in a VideoViewHolder tag, then
 * passes the video and this adapter to the card. setVideos, appendVideos, replaceVideo and
 * removeVideo change the adapter's own list and call notifyDataSetChanged.
 */
package com.obbetia.video.homepage.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obbetia.video.data.Video;

import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private List<Video> videos;
    /**
     * Returned by getViewTypeCount; the random path of getItemViewType yields 1 to 3, each below
     * this count.
     */
    private int viewTypeCount = 4;

    public VideoListAdapter(Context context) {
        this.context = context;
        this.videos = new ArrayList<Video>();
    }

    @Override
    public int getItemViewType(int position) {
        Video video = videos.get(position);
        int showType = 0;
        if (video != null) {
            showType = video.show_type;
        }
        if (showType == 0) {
            double factor = Math.random();
            // Math.random() is in [0, 1), so the floor is 0, 1 or 2 and showType is 1, 2 or 3;
            // e.g. 0.7 gives floor(2.1) = 2 and type 3.
            int viewType = (int) Math.floor(factor * 3);
            showType = viewType + 1;
            // Writing the choice back makes later calls for this video return the same type, which
            // view recycling depends on.
            video.show_type = showType;
        }
        return showType;
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public Object getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VideoViewHolder holder = null;
        int itemViewType = getItemViewType(position);
        if (convertView == null) {
            holder = new VideoViewHolder();
            // Type 1 builds a MovieWallItemView, type 2 a SimpleWallItemView, and any other type,
            // including 3, a SmallWallItemView.
            if (itemViewType == 1) {
                convertView = new MovieWallItemView(context);
            } else if (itemViewType == 2) {
                convertView = new SimpleWallItemView(context);
            } else {
                convertView = new SmallWallItemView(context);
            }
            holder.itemView = (WallItemView) convertView;
            convertView.setTag(holder);
        } else {
            // The list view hands back only views of the same item type, so the cached card
            // matches itemViewType.
            holder = (VideoViewHolder) convertView.getTag();
        }

        Video video = videos.get(position);
        // Data is rebound on every call, whether the view is new or recycled, because a recycled
        // card still shows its previous video.
        holder.itemView.setData(video);
        holder.itemView.setAdapter(this);

        return convertView;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Clears before copying, so the adapter's rows match the given list exactly.
     */
    public void setVideos(List<Video> videos) {
        this.videos.clear();
        this.videos.addAll(videos);
        notifyDataSetChanged();
    }

    /**
     * Adds after the existing videos; duplicates are not filtered.
     */
    public void appendVideos(List<Video> videos) {
        this.videos.addAll(videos);
        notifyDataSetChanged();
    }

    /**
     * Puts the new object at every position whose videoId matches and refreshes after each swap.
     * The new object carries its own show_type, and if that is 0 a fresh random card type is drawn
     * for it.
     */
    public void replaceVideo(Video video) {
        for (int i = 0; i < this.videos.size(); i++) {
            if (video.videoId == this.videos.get(i).videoId) {
                Video oldVideo = videos.get(i);
                videos.remove(i);
                videos.add(i, video);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Removes only the first matching video and stops, so notifyDataSetChanged runs at most once.
     */
    public void removeVideo(Video video) {
        for (int i = 0; i < this.videos.size(); i++) {
            if (video.videoId == this.videos.get(i).videoId) {
                Video oldVideo = videos.get(i);
                videos.remove(i);
                notifyDataSetChanged();
                break;
            }
        }

    }

    /**
     * 内部类，避免重复inflate出view
     *
     */
    private class VideoViewHolder {
        private WallItemView itemView;
    }
}
