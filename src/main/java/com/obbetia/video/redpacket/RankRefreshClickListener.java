/*
 * Click handler that puts the rank list's tips view into its loading state and requests page 0,
 * with the current pageSize, for the fragment's current classifyId.
 */
package com.obbetia.video.redpacket;

import android.view.View;
import com.obbetia.irredkey.activity.views.LoadTipsView;

class RankRefreshClickListener implements View.OnClickListener {

    final RedPacketRankWallFragment fragment;

    RankRefreshClickListener(RedPacketRankWallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadTipsView.setLoadTipsIV(LoadTipsView.STATUS_LOADING);
        fragment.queryRankList(fragment.classifyId, 0, fragment.pageSize);
    }
}
