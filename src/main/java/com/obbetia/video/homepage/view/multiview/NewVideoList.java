/*
 * Wraps a list of NewVideo so that the whole list can stand as a single item value.
 */
package com.obbetia.video.homepage.view.multiview;

import com.obbetia.video.data.newvideo.NewVideo;

import java.util.List;

public class NewVideoList {

    public List<NewVideo> videos;

    public NewVideoList(List<NewVideo> videos) {
        this.videos = videos;
    }
}
