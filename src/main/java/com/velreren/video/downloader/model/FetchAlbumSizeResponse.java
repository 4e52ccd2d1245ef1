package com.velreren.video.downloader.model;

import com.velreren.video.downloader.task.TaskInfo;

/** The size of an album to download, or why it could not be had. */
public class FetchAlbumSizeResponse {
    private OfflineAlbum album;
    private TaskInfo.TaskError error = TaskInfo.TaskError.NONE;

    public OfflineAlbum getAlbum() {
        return album;
    }

    public void setAlbum(OfflineAlbum album) {
        this.album = album;
    }

    public TaskInfo.TaskError getError() {
        return error;
    }

    public void setError(TaskInfo.TaskError error) {
        this.error = error;
    }
}
