/*
 * Loads a viewer's play-history albums from the remote history service, either for a logged-in
 * user id or anonymously for a ckuid, and reports them through an IAlbumCallback. Both entry
 * points throw on a null callback; in debug mode they report a fixed ApiException at once instead
 * of sending a request. Otherwise the request runs in a ThreadUtils task, and an inner adapter
 * turns the service result into a callback success or failure. Those adapters write the shared
 * albumCount, which getAlbumCount, getSearchCount and the next logged-in range check all read.
 */
package com.velreren.albumprovider.logic.set;

import com.velreren.albumprovider.AlbumProviderApi;
import com.velreren.albumprovider.base.IAlbumCallback;
import com.velreren.albumprovider.base.IAlbumSet;
import com.velreren.albumprovider.base.IChannelLabelsCallback;
import com.velreren.albumprovider.base.IPlayHistoryAlbumSet;
import com.velreren.albumprovider.model.QLayoutKind;
import com.velreren.albumprovider.model.Tag;
import com.velreren.tvapi.tv2.model.Album;
import com.velreren.tvapi.vrs.IVrsCallback;
import com.velreren.tvapi.vrs.UserHelper;
import com.velreren.tvapi.vrs.result.ApiResultChannelPlayList;
import com.velreren.tvapi.vrs.result.ApiResultHistoryList;
import com.velreren.tvapi.vrs.result.ApiResultHistoryListForUser;
import com.velreren.video.api.ApiException;
import com.velreren.video.utils.ThreadUtils;

import java.util.List;

public class AlbumPlayHistorySet implements IPlayHistoryAlbumSet {

	/**
	 * Starts at 0 and changes only when a response arrives, so before the first response any
	 * reader sees 0.
	 */
	private int albumCount = 0;
    private QLayoutKind layoutKind = QLayoutKind.PORTRAIT;
    
    public AlbumPlayHistorySet(boolean flag) {
	}
    
	@Override
	public String getTagId() {
		return null;
	}

	@Override
	public String getTagName() {
		return null;
	}

	@Override
	public int getAlbumCount() {
		return albumCount;
	}

	@Override
	public boolean isAggregation() {
		return false;
	}

	@Override
	public QLayoutKind getLayoutKind() {
		return layoutKind;
	}

	@Override
	public void loadDataAsync(int page, int pageSize, IAlbumCallback callback) {
	}

	@Override
	public void loadDataAsync(int page, int pageSize, IVrsCallback<ApiResultChannelPlayList> callback) {
	}
    
	/**
	 * Rejects a null callback by throwing, then runs the two SetTool checks in order; each
	 * receives the callback, and a failed check ends the call without a request.
	 */
	@Override
    public void loadDataNewAsync(String uid, int page, int pageSize,
            String cids, int onlyLong, IAlbumCallback callback) {
        if (callback == null) {
            throw new NullPointerException("A callback is needed for AlbumProvider");
        }

        if (!SetTool.isCorrectParams(callback, page, pageSize)) {
            return;
        }

        // Checked against the total left by the previous response, not against the total of the
        // page now being requested.
        if (SetTool.isOutOfRange(callback, albumCount, page, pageSize)) {
            return;
        }

        // In debug mode the request is not sent; a canned failure is reported instead.
        if (AlbumProviderApi.getAlbumProvider().getProperty().isDebug()) {
            String debugUrl = "http://history-api.example/apis/rc/getallrc?terminalId=52&dp=1"
                    + "&auth=xxx&pageNum=0&pageSize=120&vp=1&only_long=0";
            ApiException exception = new ApiException("", "", "-50", debugUrl);
            callback.onFailure(page, exception);
        } else {
            // The request is sent from a ThreadUtils task rather than the caller's thread.
            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    ApiCallbackNew acn = new ApiCallbackNew(page, callback);
                    // The numeric arguments are sent as decimal strings, so page 2 and onlyLong 0
                    // become "2" and "0".
                    UserHelper.historyListForUser.call(acn, uid, "" + page, "" + pageSize, cids, "" + onlyLong);
                }
            });
        }
    }
    
    /**
     * Unlike the logged-in path, this one has no pageSize argument and no SetTool checks, so only
     * the null callback is rejected before the request.
     */
    @Override
    public void loadNoLoginDataNewAsync(String ckuid, int page, String cids,
            int onlyLong, IAlbumCallback callback) {
        if (callback == null) {
            throw new NullPointerException("A callback is needed for AlbumProvider");
        }

        // In debug mode the request is not sent; a canned failure is reported instead.
        if (AlbumProviderApi.getAlbumProvider().getProperty().isDebug()) {
            String debugUrl = "http://history-anon.example/apis/urc/getrc?terminalId=52&dp=1"
                    + "&ckuid=xxx&limit=50&vp=1&only_long=0";
            ApiException exception = new ApiException("", "E000054", "200", debugUrl);
            // The debug failure is tagged as page 1, while real results on this path are always
            // tagged as page 0.
            callback.onFailure(1, exception);
        } else {
            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    ApiCallbackNoLoginNew acnln = new ApiCallbackNoLoginNew(callback);
                    UserHelper.historyListForAnonymity.call(acnln, ckuid, "" + page, cids, "" + onlyLong);
                }
            });
        }
    }
	
	/**
	 * An inner class, so its onSuccess can write the outer set's albumCount. It keeps the
	 * requested page so that each result or error is tagged with the page that was asked for.
	 */
	class ApiCallbackNew implements IVrsCallback<ApiResultHistoryListForUser> {
	    
	    private IAlbumCallback callback;
	    private int page;
	    
	    ApiCallbackNew(int page, IAlbumCallback callback) {
	        this.page = page;
	        this.callback = callback;
	    }
	    
        @Override
        public void onSuccess(ApiResultHistoryListForUser apiResult) {
            // The server total, not the size of this page, becomes albumCount. For example, a
            // 120-item page of a 450-item history sets it to 450. A result without data keeps
            // the count and delivers an empty page.
            if (apiResult != null && apiResult.data != null) {
                albumCount = apiResult.data.total;
            }
            if (apiResult != null) {
                List<Album> albums = apiResult.getAlbumList();
                callback.onSuccess(page, albums);
            } else {
                // Only a missing result object becomes a failure; it is reported for the same page
                // that was requested.
                ApiException exception = new ApiException("data is null!");
                callback.onFailure(page, exception);
            }
        }

        @Override
        public void onException(ApiException apiException) {
            callback.onFailure(page, apiException);
        }
        
    }
	
	/**
	 * Keeps no page number, so every success and failure from the anonymous history is reported as
	 * page 0.
	 */
	class ApiCallbackNoLoginNew implements IVrsCallback<ApiResultHistoryList> {

        private IAlbumCallback callback;
        
        ApiCallbackNoLoginNew(IAlbumCallback callback) {
            this.callback = callback;
        }
        
        @Override
        public void onSuccess(ApiResultHistoryList apiResult) {
            if (apiResult != null) {
                List<Album> albums = apiResult.getAlbumList();
                // This result type gives no server total, so the count is the number of albums
                // returned: a 50-album response sets albumCount to 50.
                albumCount = albums.size();
                callback.onSuccess(0, albums);
            } else {
                ApiException exception = new ApiException("data is null!");
                callback.onFailure(0, exception);
            }
        }

        @Override
        public void onException(ApiException apiException) {
            callback.onFailure(0, apiException);
        }
        
    }
    
    @Override
    public List<Tag> getTagList() {
        return null;
    }
    
    @Override
    public boolean isRunPlayList() {
        return false;
    }

    @Override
    public String getBackground() {
        return null;
    }
    
    @Override
    public void loadDataAsync(IChannelLabelsCallback callback, Tag subTag) {
    }
    
    @Override
    public IAlbumSet getSearchAlbumSet(Tag subTag) {
        return null;
    }

    /**
     * Returns the same count as getAlbumCount, set by the last completed response.
     */
    @Override
    public int getSearchCount() {
        return albumCount;
    }
    
}
