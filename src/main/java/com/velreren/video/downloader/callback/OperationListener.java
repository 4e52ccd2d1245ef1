package com.velreren.video.downloader.callback;

import com.velreren.video.downloader.DownloadResponse;

/** Hears each result of a download operation. */
public interface OperationListener {
    void onOperationDone(DownloadResponse response);
}
