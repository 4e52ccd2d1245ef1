/* Stand-in for the native QVI download engine (not app code): the engine's view of a task. */
package com.velreren.video.downloadengine.nativedownload;

import com.velreren.video.downloadengine.constants.DownLoadState;
import com.velreren.video.downloadengine.constants.ErrorCodes;

public class DownloadInfo {
    final String videoKey;
    DownLoadState state = DownLoadState.WAITING;
    ErrorCodes errorCode = ErrorCodes.ERROR_NONE;
    long downloadLen;
    long totalLen;

    DownloadInfo(String videoKey) { this.videoKey = videoKey; }

    public String getVideoKey() { return videoKey; }

    public DownLoadState getState() { return state; }

    public ErrorCodes getErrorCode() { return errorCode; }

    public long getDownloadLen() { return downloadLen; }

    public long getTotalLen() { return totalLen; }
}
