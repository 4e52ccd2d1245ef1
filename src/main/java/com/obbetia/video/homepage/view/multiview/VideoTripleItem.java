/*
 * Holds the three videos of one three-column row; Video3ColumnViewBinder reads indexes 0, 1 and 2.
 */
package com.obbetia.video.homepage.view.multiview;

import com.obbetia.video.data.newvideo.NewVideo;

import java.util.List;

public class VideoTripleItem {
    public List<NewVideo> videos;

    public VideoTripleItem(List<NewVideo> videos) {
        this.videos = videos;
    }
}
