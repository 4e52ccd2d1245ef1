/*
 * Reruns CollectLongFragment.loadData when the load tip view is clicked, which requests page 1
 * again.
 */
package com.obbetia.video.myvideo.fragment;

import android.view.View;

class CollectLongRetryListener implements View.OnClickListener {
    final CollectLongFragment fragment;

    CollectLongRetryListener(CollectLongFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        this.fragment.loadData();
    }
}
