/*
 * Runs after the content check for one offline album and decides what happens next. On success it
 * passes the album, the operation and the shared state to AlbumUtils.fetchM3u8, so the playlist is
 * only requested after the check has passed. On an exception it looks up the cached copy of the
 * album and marks it as errored, except for add and query operations. It then reports the failure
 * through onQueryFailed.
 */
package com.velreren.video.downloader.utils;

import com.velreren.tvapi.tv2.result.ApiResultCode;
import com.velreren.video.api.ApiException;
import com.velreren.video.api.IApiCallback;
import com.velreren.video.downloader.Constants;
import com.velreren.video.downloader.callback.AlbumQueryCallback;
import com.velreren.video.downloader.model.AlbumTaskInfo;
import com.velreren.video.downloader.AlbumDatabase;
import com.velreren.video.downloader.model.OfflineAlbum;
import com.velreren.video.utils.LogUtils;

import java.util.List;

final class CheckContentCallback implements IApiCallback
{
    CheckContentCallback(OfflineAlbum album, Constants.AlbumOperation operation, AlbumDatabase albumDatabase, String uuid, String cookie, AlbumQueryCallback albumQueryCallback, List<OfflineAlbum> cachedAlbums)
    {
        mAlbum = album;
        mOperation = operation;
        mAlbumDatabase = albumDatabase;
        mUuid = uuid;
        mCookie = cookie;
        mAlbumQueryCallback = albumQueryCallback;
        mCachedAlbums = cachedAlbums;
    }

    @Override
    public final void onSuccess(Object obj)
    {
        // The result code is never looked at; reaching onSuccess is enough to move on to the
        // playlist fetch.
        onContentChecked((ApiResultCode)obj);
    }

    public final void onContentChecked(ApiResultCode apiresultcode)
    {
        LogUtils.d("AlbumUtils", "checkContent()->onSuccess()");
        AlbumUtils.fetchM3u8(mAlbum, mOperation, mAlbumDatabase, mUuid, mCookie, mAlbumQueryCallback, mCachedAlbums);
    }

    @Override
    public final void onException(ApiException apiexception)
    {
        LogUtils.d("AlbumUtils", (new StringBuilder("checkContent()->onException() code=")).append(apiexception.getCode()).toString());
        if (mAlbum != null)
        {
            // Finds the cached instance by qpId and order, so the status write and the callback
            // act on the cached object and not the request's album. The result may be null.
            OfflineAlbum offlinealbum = AlbumUtils.findAlbumByIdAndOrder(mAlbum.qpId, mAlbum.order, mCachedAlbums);
            // ADD and QUERY never change the stored status. An album that is already in error is
            // not written again.
            if (Constants.AlbumOperation.ADD != mOperation && Constants.AlbumOperation.QUERY != mOperation && offlinealbum != null && !offlinealbum.isError())
            {
                int errorStatus = OfflineAlbum.Status.ERROR.getStatus();
                mAlbumDatabase.updateStatus(offlinealbum, errorStatus);
            }
            // The failure is still reported when no cached match exists; in that case the callback
            // receives a null album.
            if (mAlbumQueryCallback != null)
            {
                AlbumTaskInfo albumtaskinfo = new AlbumTaskInfo(apiexception, mOperation);
                mAlbumQueryCallback.onQueryFailed(offlinealbum, mOperation, albumtaskinfo);
            }
        }
    }

    final OfflineAlbum mAlbum;
    final Constants.AlbumOperation mOperation;
    final AlbumDatabase mAlbumDatabase;
    final String mUuid;
    final String mCookie;
    final AlbumQueryCallback mAlbumQueryCallback;
    final List mCachedAlbums;
}
