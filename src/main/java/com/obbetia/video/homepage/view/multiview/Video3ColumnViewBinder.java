/*
 * Renders a VideoTripleItem as one row of three Video3ColumnChildView cells, found by the
 * column_0, column_1 and column_2 ids. Holders are created once and rebound as rows recycle. bind
 * stores the triple, fills each cell in order and attaches a fresh click listener per cell; each
 * listener reads holder.videos at tap time.
 */
package com.obbetia.video.homepage.view.multiview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obbetia.video.data.newvideo.NewVideo;
import com.zcl.zredkey.R;

import java.util.List;

public class Video3ColumnViewBinder extends me.drakeet.multitype.b {
    private static final String TAG = Video3ColumnViewBinder.class.getSimpleName();
    static class Video3ColumnHolder extends RecyclerView.ViewHolder {
        Video3ColumnChildView column0View;
        Video3ColumnChildView column1View;
        Video3ColumnChildView column2View;

        List<NewVideo> videos;
        Context context;

        Video3ColumnHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            column0View = (Video3ColumnChildView) itemView.findViewById(R.id.column_0);
            column1View = (Video3ColumnChildView) itemView.findViewById(R.id.column_1);
            column2View = (Video3ColumnChildView) itemView.findViewById(R.id.column_2);
        }

        void bind(VideoTripleItem videoTripleItem) {
            this.videos = videoTripleItem.videos;
            // Indexes 0 to 2 need at least three videos. VideoListController builds every
            // VideoTripleItem with exactly three.
            column0View.setData(videos.get(0));
            // Each bind replaces the cell's previous listener. The listener reaches the videos
            // through the holder, so it always follows the latest bind.
            column0View.setOnClickListener(new Video3Column0ClickListener(this));
            column1View.setData(videos.get(1));
            column1View.setOnClickListener(new Video3Column1ClickListener(this));
            column2View.setData(videos.get(2));
            column2View.setOnClickListener(new Video3Column2ClickListener(this));
        }
    }

    @Override
    protected RecyclerView.ViewHolder b(LayoutInflater inflater,
                                        ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @Override
    protected void a(RecyclerView.ViewHolder holder,
                     Object item) {
        bind((Video3ColumnHolder) holder, (VideoTripleItem) item);
    }

    protected Video3ColumnHolder createHolder(LayoutInflater inflater,
                                              ViewGroup parent) {
        View root = inflater.inflate(R.layout.video_3_column_item_view, parent, false);
        return new Video3ColumnHolder(root);
    }

    protected void bind(Video3ColumnHolder holder, VideoTripleItem item) {
        holder.bind(item);
    }

}
