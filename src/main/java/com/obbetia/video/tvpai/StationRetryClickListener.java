/*
 * Retries the station request for the current classifyId, pageIndex and pageSize after switching
 * the tips view to its loading image.
 */
package com.obbetia.video.tvpai;

import android.view.View;
import com.obbetia.irredkey.activity.views.LoadTipsView;

class StationRetryClickListener implements View.OnClickListener {
    final TvStationWallFragment fragment;
    StationRetryClickListener(TvStationWallFragment fragment){ this.fragment = fragment ;}
    @Override
    public void onClick(View v) {
        fragment.loadTipsView.setLoadTipsIV(LoadTipsView.STATUS_LOADING);
        fragment.requestStations(fragment.classifyId, fragment.pageIndex, fragment.pageSize);
    }
}
