/*
 * Holds the two videos of one two-column row; Video2ColumnViewBinder reads indexes 0 and 1.
 */
package com.obbetia.video.homepage.view.multiview;

import com.obbetia.video.data.newvideo.NewVideo;

import java.util.List;

public class VideoPairItem {
    public List<NewVideo> videos;

    public VideoPairItem(List<NewVideo> videos) {
        this.videos = videos;
    }
}
