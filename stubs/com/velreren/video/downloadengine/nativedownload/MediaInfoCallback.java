/* Stand-in for the native QVI download engine (not app code): the answer to executeTask. */
package com.velreren.video.downloadengine.nativedownload;

public interface MediaInfoCallback {
    void onGetMediaInfoSuccess(DownloadInfo info);

    void onGetMediaInfoFailed(DownloadInfo info);
}
