/*
 * Restarts the fragment's loading by calling loadData on any click from the view it is attached
 * to.
 */
package com.obbetia.video.player;

import android.view.View;

class LoadTipsRetryListener implements View.OnClickListener {
    final DetailListFragment fragment;

    LoadTipsRetryListener(DetailListFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadData();
    }
}
