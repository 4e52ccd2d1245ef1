/*
 * Receives the local image count broadcast and refreshes the empty-album tip.
 */
package com.obbetia.skyclientcenter.local.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CountReceiver extends BroadcastReceiver {

    final LocalAlbumFragment albumFragment;

    CountReceiver(LocalAlbumFragment fragment) {
        this.albumFragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing "count" extra reads as 0, which shows the no-photo tip and switches to cover
        // mode.
        albumFragment.imageCount = intent.getIntExtra("count", 0);
        albumFragment.refreshView(albumFragment.imageCount);
    }
}
