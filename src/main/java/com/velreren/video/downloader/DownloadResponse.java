package com.velreren.video.downloader;

import com.velreren.video.downloader.model.OfflineAlbum;
import com.velreren.video.downloader.task.TaskInfo;

import java.util.List;

/** What a downloader tells its observers: the status, the operation, an error and the albums. */
public class DownloadResponse {
    private TaskInfo.TaskStatus status;
    private final TaskInfo.TaskOperation operation;
    private final TaskInfo.TaskError error;
    private final OfflineAlbum album;
    private final List<OfflineAlbum> albums;
    private int pageNo;
    private int pageSize;

    public DownloadResponse(TaskInfo.TaskStatus status, TaskInfo.TaskOperation operation, TaskInfo.TaskError error,
            OfflineAlbum album, List<OfflineAlbum> albums) {
        this.status = status;
        this.operation = operation;
        this.error = error;
        this.album = album;
        this.albums = albums;
    }

    public TaskInfo.TaskStatus getStatus() {
        return status;
    }

    public void setTasksStatus(TaskInfo.TaskStatus status) {
        this.status = status;
    }

    public TaskInfo.TaskOperation getOperation() {
        return operation;
    }

    public TaskInfo.TaskError getError() {
        return error;
    }

    public List<OfflineAlbum> getOfflineAlbums() {
        return albums;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
