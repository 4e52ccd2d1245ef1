/*
 * Reports an album query's outcome: all queried albums with their play addresses on success, or
 * the one album that failed or erred.
 */
package com.velreren.video.downloader.callback;

import com.velreren.tvapi.vrs.model.M3u8Info;
import com.velreren.video.downloader.Constants;
import com.velreren.video.downloader.model.AlbumTaskInfo;
import com.velreren.video.downloader.model.OfflineAlbum;

import java.util.List;

/** Hears how querying albums for download (content check, then play addresses) went. */
public interface AlbumQueryCallback {
    void onQuerySuccess(List<OfflineAlbum> albums, M3u8Info m3u8Info, Constants.AlbumOperation operation);

    /**
     * info yields an auth-failure toast when its API code starts with "E", else an unknown one.
     */
    void onQueryFailed(OfflineAlbum album, Constants.AlbumOperation operation, AlbumTaskInfo info);

    void onQueryError(OfflineAlbum album, Constants.AlbumOperation operation, AlbumTaskInfo info);
}
