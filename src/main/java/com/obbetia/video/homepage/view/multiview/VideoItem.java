/*
 * Wraps a single NewVideo so the adapter draws it as a one-column row.
 */
package com.obbetia.video.homepage.view.multiview;

import com.obbetia.video.data.newvideo.NewVideo;

public class VideoItem {
    public NewVideo video;

    public VideoItem(NewVideo video) {
        this.video = video;
    }
}
