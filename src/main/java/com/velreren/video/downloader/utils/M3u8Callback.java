/*
 * Handles the m3u8 response for one offline album and settles which vid matches the album's
 * definition. If the requested definition has no vid, it switches to an available definition. If
 * the vid it resolves differs from the vid the response was fetched for, it stores the new vid and
 * calls AlbumUtils.fetchM3u8 again with the same arguments, so for ADD, START and QUERY the
 * request repeats until the vids agree. Once they agree, AlbumUtils.handleM3u8Info takes over.
 * Failures mark the cached album as errored, except for add and query, and go to onQueryError.
 */
package com.velreren.video.downloader.utils;

import com.velreren.tvapi.vrs.IVrsCallback;
import com.velreren.tvapi.vrs.model.M3u8Info;
import com.velreren.tvapi.vrs.result.ApiResultM3u8;
import com.velreren.video.api.ApiException;
import com.velreren.video.api.ApiResult;
import com.velreren.video.api.StringUtils;
import com.velreren.video.downloader.Constants;
import com.velreren.video.downloader.AlbumDatabase;
import com.velreren.video.downloader.callback.AlbumQueryCallback;
import com.velreren.video.downloader.model.AlbumTaskInfo;
import com.velreren.video.downloader.model.OfflineAlbum;
import com.velreren.video.utils.LogUtils;

import java.util.List;

final class M3u8Callback implements IVrsCallback
{
    M3u8Callback(OfflineAlbum album, Constants.AlbumOperation operation, AlbumDatabase albumDatabase, String uuid, String cookie, AlbumQueryCallback albumQueryCallback, List<OfflineAlbum> cachedAlbums)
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
    public final void onSuccess(ApiResult apiresult)
    {
        handleM3u8Result(((ApiResultM3u8) apiresult));
    }

    public final void handleM3u8Result(ApiResultM3u8 apiresultm3u8)
    {
        M3u8Info m3u8info = apiresultm3u8.data;
        // If the response has no data or no vid list, nothing further happens and no callback is
        // notified.
        if(m3u8info != null && m3u8info.vidl != null){
            // realDefinite must be a numeric string: Integer.valueOf turns it into the definition
            // key that getVid looks up.
            String vid = m3u8info.getVid(Integer.valueOf(mAlbum.realDefinite));
            if(StringUtils.isEmpty(vid)){
                // the requested definition has no vid, fall back to an available one
                String realDefinite = DefinitionUtils.getAvailableDefinition(m3u8info, mAlbum.getDefinite());
                // The substituted definition is written onto the album itself, so the repeated
                // fetch and any later handling use it.
                mAlbum.realDefinite = realDefinite;
                String realVid = m3u8info.getVid(Integer.valueOf(realDefinite));
                LogUtils.d("Downloader", (new StringBuilder("default vid=")).append(m3u8info.vd).append(",expected vid=").append(mAlbum.getDefinite()).append(",real vid=").append(realDefinite).toString());
                // Only ADD, START and QUERY fetch again with the fallback vid. Other operations
                // fall through to handleM3u8Info with the current response.
                if(Constants.AlbumOperation.ADD == mOperation || mOperation == Constants.AlbumOperation.START || mOperation == Constants.AlbumOperation.QUERY){
                    mAlbum.vid = realVid;
                    AlbumUtils.fetchM3u8(mAlbum, mOperation, mAlbumDatabase, mUuid, mCookie, mAlbumQueryCallback, mCachedAlbums);
                    return;
                }
            } else
            if(!vid.equals(m3u8info.vid) && (Constants.AlbumOperation.ADD == mOperation || mOperation == Constants.AlbumOperation.START || mOperation == Constants.AlbumOperation.QUERY))
            {
                mAlbum.vid = vid;
                AlbumUtils.fetchM3u8(mAlbum, mOperation, mAlbumDatabase, mUuid, mCookie, mAlbumQueryCallback, mCachedAlbums);
                return;
            }
            AlbumUtils.handleM3u8Info(mAlbum, m3u8info, mOperation, mAlbumDatabase, mAlbumQueryCallback);
            LogUtils.d("Downloader", (new StringBuilder("playAuth, , m3u8FromTvidVid(): vid=")).append(m3u8info.vid).append(",vd=").append(m3u8info.vd).append("uuid= ").append(mUuid).toString());
        }
    }

    @Override
    public final void onException(ApiException apiexception)
    {
        LogUtils.e("Downloader", (new StringBuilder("playAuth, getM3u8FromTvidVid(), onException code=")).append(apiexception.getCode()).toString());
        if(mAlbum != null){
            // The same cached lookup as in the content-check callback; it may yield null.
            OfflineAlbum offlinealbum = AlbumUtils.findAlbumByIdAndOrder(mAlbum.qpId, mAlbum.order, mCachedAlbums);
            if(mOperation != Constants.AlbumOperation.ADD && mOperation != Constants.AlbumOperation.QUERY && offlinealbum != null && !offlinealbum.isError())
            {
                int errorStatus = OfflineAlbum.Status.ERROR.getStatus();
                mAlbumDatabase.updateStatus(offlinealbum, errorStatus);
            }
            if(mAlbumQueryCallback != null){
                AlbumTaskInfo albumtaskinfo = new AlbumTaskInfo(apiexception, mOperation);
                // Failures at this stage go to onQueryError, while content-check failures go to
                // onQueryFailed.
                mAlbumQueryCallback.onQueryError(offlinealbum, mOperation, albumtaskinfo);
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
