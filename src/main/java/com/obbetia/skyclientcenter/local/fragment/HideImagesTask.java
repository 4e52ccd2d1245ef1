/*
 * Runs after the collect animation to clear the grid's animation state and hide it.
 */
package com.obbetia.skyclientcenter.local.fragment;

import android.view.View;

class HideImagesTask implements Runnable {

    final LocalAlbumFragment albumFragment;

    HideImagesTask(LocalAlbumFragment fragment) {
        this.albumFragment = fragment;
    }

    @Override
    public void run() {
        albumFragment.imagesAdapter.resetAnimation();
        albumFragment.imageGrid.setVisibility(View.INVISIBLE);
    }
}
