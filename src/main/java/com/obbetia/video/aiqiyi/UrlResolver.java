package com.obbetia.video.aiqiyi;

import com.obbetia.video.data.VideoUrl;
import com.velreren.sdk.player.IMedia;
import com.velreren.sdk.player.SdkVideo;

/**
 * Turns a video's play address (album and episode ids) into the media the player SDK plays.
 */
public class UrlResolver {
    private VideoUrl videoUrl;

    public void setVideoUrl(VideoUrl videoUrl) {
        this.videoUrl = videoUrl;
    }

    /** The media of the address set last, or null before one is set. */
    public IMedia getMedia() {
        if (videoUrl == null) {
            return null;
        }
        return videoUrl.vId == null
                ? new SdkVideo(videoUrl.albumId, videoUrl.tvId, false)
                : new SdkVideo(videoUrl.albumId, videoUrl.tvId, videoUrl.vId, false);
    }
}
