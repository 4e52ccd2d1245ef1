package com.obbetia.video.redpacket;

import android.view.View;

class RankRefreshClickListener implements View.OnClickListener {

    final RedPacketRankWallFragment fragment;

    RankRefreshClickListener(RedPacketRankWallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadTipsView.setLoadTipsIV(0);
        // Restarts at page 0 with the current classify id and page size.
        fragment.queryRankList(fragment.classifyId, 0, fragment.pageSize);
    }
}
