/*
 * Retry tap for TVPaiResultFragment: it puts tipsView into its loading state and requests page 0
 * again for the current keyword, using the fragment's pageSize.
 */
package com.obbetia.video.search;

import android.view.View;
import com.obbetia.irredkey.activity.views.LoadTipsView;

class TVPaiRetryClickListener implements View.OnClickListener {
    final TVPaiResultFragment tvPaiResultFragment;

    TVPaiRetryClickListener(TVPaiResultFragment tvPaiResultFragment) {
        this.tvPaiResultFragment = tvPaiResultFragment;
    }

    @Override
    public void onClick(View v) {
        tvPaiResultFragment.tipsView.setLoadTipsIV(LoadTipsView.STATUS_LOADING);
        tvPaiResultFragment.requestVideos(tvPaiResultFragment.keyword, 0, tvPaiResultFragment.pageSize);
    }
}
