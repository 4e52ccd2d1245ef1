/*
 * Runs after the disperse animation to put the album fragment in image mode.
 */
package com.obbetia.skyclientcenter.local.fragment;

class ShowAlbumTask implements Runnable {

    String albumName;
    final AlbumItemClickListener clickListener;

    ShowAlbumTask(AlbumItemClickListener listener, String name) {
        this.clickListener = listener;
        albumName = name;
    }

    @Override
    public void run() {
        // Shows the right button and sets the title to the opened album's name.
        clickListener.albumFragment.setAlbumMode(true, albumName);
    }
}
