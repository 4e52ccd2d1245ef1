/* Stand-in for the native QVI download engine (not app code): one task as the app describes it. */
package com.velreren.video.downloadengine.nativedownload;

import com.velreren.video.downloadengine.constants.TaskId;

public class DownloadTask {
    String videoKey;
    String m3u8Content;
    String filePath;
    long reservedSpace;
    TaskId taskId;

    public void setVideoKey(String videoKey) { this.videoKey = videoKey; }

    public void setM3u8Content(String m3u8Content) { this.m3u8Content = m3u8Content; }

    public void setFilePath(String filePath) { this.filePath = filePath; }

    public void setReservedSpace(long reservedSpace) { this.reservedSpace = reservedSpace; }

    public void setTaskId(TaskId taskId) { this.taskId = taskId; }
}
