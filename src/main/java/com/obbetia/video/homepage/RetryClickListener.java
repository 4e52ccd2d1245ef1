/*
 * On click, switches the fragment's tips view to its loading status and reloads the list from page
 * 1, leaving the refreshing and loadingMore flags unset so a failure goes back to the full-page
 * tips.
 */
package com.obbetia.video.homepage;

import android.view.View;
import com.obbetia.irredkey.activity.views.LoadTipsView;

class RetryClickListener implements View.OnClickListener {
    final VideoWallFragment fragment;

    RetryClickListener(VideoWallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadTipsView.setLoadTipsIV(LoadTipsView.STATUS_LOADING);
        fragment.loadVideoList(fragment.classifyId, 1, fragment.pageSize);
    }
}
