/*
 * Plays a tapped local video in SkyPlayerFramgmentActivity, passing the local media type, file
 * path and title as extras plus a URI served from this device.
 */
package com.obbetia.skyclientcenter.local.video;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obbetia.skyclientcenter.local.bean.VideoData;
import com.obbetia.skyclientcenter.tvpie.utils.MediaUtils;
import com.obbetia.skyclientcenter.video.player.SkyPlayerFramgmentActivity;
import com.obbetia.skyclientcenter.video.player.model.SkyDSPMediaType;
import com.obbetia.utils.UIHelper;

class VideoItemClickListener implements AdapterView.OnItemClickListener {
    final VideoListTask loader;

    VideoItemClickListener(VideoListTask voideLoader) {
        this.loader = voideLoader;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The item is the VideoData that VideoAdapter holds at that position.
        VideoData data = (VideoData) adapterView.getItemAtPosition(position);
        Intent intent = new Intent();
        intent.putExtra("media_location", SkyDSPMediaType.LOCAL);
        intent.putExtra("file_path", data.url);
        intent.putExtra("display_name", data.tittle);
        // real_url is built from this device's local IP address and HTTP service port, while
        // file_path is the raw media-store DATA path read in queryVideos.
        intent.putExtra("real_url", data.getURI(MediaUtils.getLocalIpAddress(loader.context).getHostAddress(), UIHelper.getHttpServicePort(loader.context)));
        intent.setClass(loader.context, SkyPlayerFramgmentActivity.class);
        loader.context.startActivity(intent);
    }
}
