/*
 * Backs a list of videos. Items live in an in-memory list, and each row is a VideoItemView built
 * in code and bound through setData; recycled rows are rebound rather than recreated. replaceData
 * swaps the whole list and appendData adds to its end, and both call notifyDataSetChanged.
 */
package com.obbetia.video.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obbetia.video.data.Video;
import com.obbetia.video.player.view.VideoItemView;

import java.util.ArrayList;
import java.util.List;

public class VideoItemListAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private List<Video> videos;

    public VideoItemListAdapter(Context context) {
        this.context = context;
        this.videos = new ArrayList<>();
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
        // The position doubles as the id, so ids are not stable across replaceData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = new VideoItemView(context);
            // The row itself is the VideoItemView, so the holder stores the same object that
            // getView returns.
            holder.videoView = (VideoItemView) convertView;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Video video = videos.get(position);
        holder.videoView.setData(video);
        return convertView;
    }

    @Override
    public void onClick(View v) {

    }

    public void replaceData(List<Video> videos) {
        this.videos.clear();
        // Clearing first means an empty argument leaves the adapter empty.
        this.videos.addAll(videos);
        notifyDataSetChanged();
    }

    public void appendData(List<Video> videos) {
        this.videos.addAll(videos);
        notifyDataSetChanged();
    }

    private class ViewHolder {
        VideoItemView videoView;
    }
}
