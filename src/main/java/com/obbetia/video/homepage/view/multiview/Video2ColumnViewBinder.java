/*
 * Renders a VideoPairItem as one row holding two Video2ColumnChildView cells, found by the
 * column_0 and column_1 ids. Holders are created once and rebound as rows recycle. bind stores the
 * pair, fills each cell and attaches fresh click listeners, which read holder.videos at tap time.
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

public class Video2ColumnViewBinder extends me.drakeet.multitype.b {
    private static final String TAG = Video2ColumnViewBinder.class.getSimpleName();

    static class Video2ColumnHolder extends RecyclerView.ViewHolder {
        Video2ColumnChildView column0View;
        Video2ColumnChildView column1View;

        List<NewVideo> videos;
        Context context;

        Video2ColumnHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            column0View = (Video2ColumnChildView) itemView.findViewById(R.id.column_0);
            column1View = (Video2ColumnChildView) itemView.findViewById(R.id.column_1);
        }

        void bind(VideoPairItem videoPairItem) {
            this.videos = videoPairItem.videos;
            // get(0) and get(1) need at least two videos. VideoListController builds every
            // VideoPairItem with exactly two.
            column0View.setData(videos.get(0));
            // A new listener replaces the previous one on each bind. It reads the list through the
            // holder, so it always follows the latest bind.
            column0View.setOnClickListener(new Video2Column0ClickListener(this));
            column1View.setData(videos.get(1));
            column1View.setOnClickListener(new Video2Column1ClickListener(this));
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
        bind((Video2ColumnHolder) holder, (VideoPairItem) item);
    }

    protected Video2ColumnHolder createHolder(LayoutInflater inflater,
                                              ViewGroup parent) {
        View root = inflater.inflate(R.layout.video_2_column_item_view, parent, false);
        return new Video2ColumnHolder(root);
    }

    protected void bind(Video2ColumnHolder holder, VideoPairItem item) {
        holder.bind(item);
    }
}
