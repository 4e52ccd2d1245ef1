/*
 * Turns server container data into the flat list a MultiTypeAdapter shows, and keeps that list in
 * step with the adapter. The constructor registers one binder per row class. setItems replaces the
 * list and appendItems extends it; both convert containers through convertItems and then redraw
 * every row. updateReserveState changes the reserve state of matching one-column rows in place and
 * redraws only those positions.
 */
package com.obbetia.video.homepage.view.multiview;

import android.text.TextUtils;

import com.obbetia.video.data.Video;
import com.obbetia.video.data.newvideo.NewVideo;
import com.obbetia.video.data.newvideo.NewVideoListData;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class VideoListController {
    private MultiTypeAdapter adapter;
    private List<Object> items;

    public VideoListController(MultiTypeAdapter adapter) {
        this.adapter = adapter;
        this.adapter.register(NewVideoList.class, new VideoBannerViewBinder());
        this.adapter.register(VideoItem.class, new Video1ColumnViewBinder());
        this.adapter.register(VideoPairItem.class, new Video2ColumnViewBinder());
        this.adapter.register(VideoTripleItem.class, new Video3ColumnViewBinder());
        this.adapter.register(ContainerItem.class, new ContainerItemViewBinder());
        this.adapter.register(Divider.class, new DividerViewBinder());
        items = new ArrayList<>();
    }

    /**
     * Only VideoItem rows are matched by video_id, and every match is updated, so duplicates all
     * change. Videos inside pair, triple or banner rows keep their old reserve_state here.
     */
    public void updateReserveState(Video data) {
        for (int i = 0; i < items.size(); i++) {
            Object object = items.get(i);
            if (object instanceof VideoItem &&
                    data.videoId == ((VideoItem) object).video.video_id) {
                ((VideoItem) object).video.reserve_state = data.reserveState;
                adapter.notifyItemChanged(i);
            }
        }
    }

    public void setItems(List<Object> items) {
        this.items.clear();
        List<Object> list = convertItems(items);
        this.items.addAll(list);
        // The adapter is given this same list object each time. notifyDataSetChanged redraws every
        // row, even after an append.
        adapter.setItems(this.items);
        adapter.notifyDataSetChanged();
    }

    public void appendItems(List<Object> items) {
        List<Object> list = convertItems(items);
        this.items.addAll(list);
        adapter.setItems(this.items);
        adapter.notifyDataSetChanged();
    }

    private List<Object> convertItems(List<Object> items) {
        List<Object> list = new ArrayList<>();

        // The double cast lets callers pass a List<Object>. Each element must actually be a
        // NewVideoListData, or the loop throws a ClassCastException.
        for (NewVideoListData data : (List<NewVideoListData>) (List<?>) items) {
            // Types 101, 104, 102 and 103 are skipped entirely, title included, when their item
            // list is empty. Type 201 ignores its items, and any other type adds nothing.
            if (data.container_type == 101 && !data.item.isEmpty()) {
                //banner
                list.add(new NewVideoList(data.item));
            } else if (data.container_type == 104 && !data.item.isEmpty()) {
                //1列
                if (!TextUtils.isEmpty(data.container_name)) {
                    list.add(new ContainerItem(data.container_name));
                }
                for (NewVideo video : data.item) {
                    list.add(new VideoItem(video));
                }
            } else if (data.container_type == 102 && !data.item.isEmpty()) {
                //2列
                if (!TextUtils.isEmpty(data.container_name)) {
                    list.add(new ContainerItem(data.container_name));
                }
                // Integer division leaves out leftovers. For example, 5 items give count 2,
                // pairing indexes 0–1 and 2–3, and item 4 is not shown.
                int count = data.item.size() / 2;
                for (int i = 0; i < count; i++) {
                    List<NewVideo> videos = new ArrayList<>();
                    videos.add(data.item.get(i * 2));
                    videos.add(data.item.get(i * 2 + 1));
                    list.add(new VideoPairItem(videos));
                }
            } else if (data.container_type == 103 && !data.item.isEmpty()) {
                //3列
                if (!TextUtils.isEmpty(data.container_name)) {
                    list.add(new ContainerItem(data.container_name));
                }
                // Seven items give count 2, forming triples 0–2 and 3–5, and item 6 is not shown.
                // One or two items add only the title.
                int count = data.item.size() / 3;
                for (int i = 0; i < count; i++) {
                    List<NewVideo> videos = new ArrayList<>();
                    videos.add(data.item.get(i * 3));
                    videos.add(data.item.get(i * 3 + 1));
                    videos.add(data.item.get(i * 3 + 2));
                    list.add(new VideoTripleItem(videos));
                }
            } else if (data.container_type == 201) {
                list.add(new Divider());
            }
        }

        return list;
    }
}
