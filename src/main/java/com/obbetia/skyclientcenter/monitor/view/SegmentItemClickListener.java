/*
 * Handles taps on a SegmentView's episode list. The last cell toggles the expanded state. Any
 * other cell selects that episode and passes its name, URL, source name, video id and index to
 * CastPushHelper.pushVideo.
 */
package com.obbetia.skyclientcenter.monitor.view;

import android.view.View;
import android.widget.AdapterView;

import com.obbetia.skyclientcenter.monitor.bean.SkyVodDetailEpisode;
import com.obbetia.skyclientcenter.tvpie.utils.CastPushHelper;
import com.obbetia.skyclientcenter.tvpie.utils.MediaUtils;

/**
 * 分段播放item点击事件
 *
 */
class SegmentItemClickListener implements AdapterView.OnItemClickListener {

    final SegmentView segmentView;

    SegmentItemClickListener(SegmentView segmentView) {
        this.segmentView = segmentView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's last position is the expand toggle rather than an episode: with 9 cells,
        // position 8 toggles.
        if (position + 1 == segmentView.episodeAdapter.getCount()) {
            segmentView.toggleExpand(segmentView.expanded);
        } else {
            segmentView.episodeAdapter.selectEpisode(position);
            SkyVodDetailEpisode episode = segmentView.episodeAdapter.getEpisode(position);
            // When getEpisode yields null, the selection still changes but nothing is pushed.
            if (episode != null) {
                String url = episode.getEpisodeEpisodeUrl();
                String sourceName = MediaUtils.getSourceName(segmentView.context, url);
                CastPushHelper.getInstance(segmentView.context).pushVideo("", episode.getVideoName(), 0L, url, sourceName, segmentView.videoId + "", episode.getEpisodeIndex() + "");
            }
        }
    }
}
