/*
 * Called back with an album once its information has been fetched.
 */
package com.velreren.video.downloader.callback;

import com.velreren.video.downloader.model.OfflineAlbum;

public interface DownloaderCallback {
    void onGetAlbumInfoDone(OfflineAlbum album);
}
