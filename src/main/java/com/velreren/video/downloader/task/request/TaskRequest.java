/*
 * Base of the add, start, pause, delete and query requests. It holds the operation type, one
 * album, a list of albums and a success flag. The flag starts false and is what
 * DeleteTaskRequest's default scope reads. isSuccessful and getResult return the same flag, and
 * the other fields stay null until set.
 */
package com.velreren.video.downloader.task.request;

import com.velreren.video.downloader.Constants;
import com.velreren.video.downloader.model.OfflineAlbum;

import java.util.List;

/** One request to the download service: the operation, its albums and whether it succeeded. */
public class TaskRequest {
    private Constants.OperationType operationType;
    private List<OfflineAlbum> albums;
    private OfflineAlbum album;
    private boolean result;

    public Constants.OperationType getOperationType() {
        return operationType;
    }

    public void setOperationType(Constants.OperationType operationType) {
        this.operationType = operationType;
    }

    public List<OfflineAlbum> getAlbums() {
        return albums;
    }

    public void setAlbums(List<OfflineAlbum> albums) {
        this.albums = albums;
    }

    public OfflineAlbum getAlbum() {
        return album;
    }

    public void setAlbum(OfflineAlbum album) {
        this.album = album;
    }

    public boolean isSuccessful() {
        return result;
    }

    public boolean getResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
