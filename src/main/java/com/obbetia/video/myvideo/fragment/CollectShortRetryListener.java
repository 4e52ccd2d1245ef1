/*
 * Re-sends the request for pageIndex when the tip view is clicked. It sets neither refreshing nor
 * loadingMore, so the callback handles the answer by whatever flags are already set.
 */
package com.obbetia.video.myvideo.fragment;

import android.view.View;

class CollectShortRetryListener implements View.OnClickListener {
    final CollectShortFragment fragment;

    CollectShortRetryListener(CollectShortFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.requestPage(this.fragment.pageIndex, this.fragment.pageSize);
    }
}
