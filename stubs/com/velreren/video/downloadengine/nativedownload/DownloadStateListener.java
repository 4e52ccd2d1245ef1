/* Stand-in for the native QVI download engine (not app code): task events. */
package com.velreren.video.downloadengine.nativedownload;

import java.util.List;

public interface DownloadStateListener {
    void onSateChange(DownloadInfo info);

    void onPercentChange(DownloadInfo info);

    void onError(DownloadInfo info);

    void onDeleteCompleted(List<DownloadInfo> deleted, List<DownloadInfo> failed);
}
