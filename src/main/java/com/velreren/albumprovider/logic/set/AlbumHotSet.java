/*
 * Loads the top list of albums for one tag and reports it to a caller. loadDataAsync(category,
 * count, callback) hands the API call to ThreadUtils, so the request starts off the caller's
 * thread. The inner ApiCallback first writes the response totals into this set's public count
 * fields. It then passes either the album list or a failure to the caller's callback, tagged with
 * the original category. getAlbumCount and getSearchCount therefore show the most recent completed
 * load and should be read after the callback fires.
 */
package com.velreren.albumprovider.logic.set;

import com.velreren.albumprovider.base.IAlbumCallback;
import com.velreren.albumprovider.base.IAlbumSet;
import com.velreren.albumprovider.base.IChannelLabelsCallback;
import com.velreren.albumprovider.logic.source.SourceTool;
import com.velreren.albumprovider.model.QLayoutKind;
import com.velreren.albumprovider.model.Tag;
import com.velreren.tvapi.tv2.TVApi;
import com.velreren.tvapi.tv2.result.ApiResultAlbumList;
import com.velreren.tvapi.vrs.IVrsCallback;
import com.velreren.tvapi.vrs.result.ApiResultChannelPlayList;
import com.velreren.video.api.ApiException;
import com.velreren.video.api.IApiCallback;
import com.velreren.video.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

public class AlbumHotSet implements IAlbumSet {
	public String mChannelId = "";
    public String mName = "";
    public Tag mTag = null;
    /**
     * Both counts stay 0 until a response arrives; ApiCallback then overwrites them from whatever
     * thread delivers the result.
     */
    public int mItemsCount = 0;
    public int mItemsSearchCount = 0;

    public AlbumHotSet(String channelId, String name, Tag tag) {
    	mChannelId = channelId;
    	mName = name;
    	mTag = tag;
    }
    
    @Override
    public String getTagId() {
    	// mTag is dereferenced without a check, so every tag-based getter and loadDataAsync need a
    	// non-null tag from the constructor.
    	return mTag.getID();
    }

    @Override
    public String getTagName() {
    	return mTag.getName();
    }
    
	@Override
	public int getAlbumCount() {
		return mItemsCount;
	}
	
	@Override
	public int getSearchCount() {
		return mItemsSearchCount;
	}

	@Override
	public QLayoutKind getLayoutKind() {
		return mTag.getLayout();
	}

	@Override
	public boolean isAggregation() {
		return false;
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
	public List<Tag> getTagList() {
		return SourceTool.getHotChannelTags();
	}

	@Override
	public void loadDataAsync(final int category, final int count, final IAlbumCallback callback) {
		// The check runs before scheduling, so a missing callback fails on the caller's thread
		// rather than inside the background task.
		if (callback == null) {
            throw new NullPointerException("A callback is needed for AlbumProvider");
        }
		
		ThreadUtils.execute(new Runnable() {

			private AlbumHotSet albumSet = AlbumHotSet.this;

			@Override
			public void run() {
				// The count is sent as text, so count 20 is passed as "20", after the tag id and
				// the fixed "wee" argument.
				TVApi.topList.call(albumSet.new ApiCallback(category, callback),
						albumSet.mTag.getID(),
					    "wee",
					    String.valueOf(count));
			}
		});
	}

	@Override
	public void loadDataAsync(int size, int sortType, IVrsCallback<ApiResultChannelPlayList> callback) {
	}

	@Override
	public void loadDataAsync(IChannelLabelsCallback callback, Tag tag) {
	}

	@Override
	public IAlbumSet getSearchAlbumSet(Tag tag) {
		return null;
	}

	class ApiCallback implements IApiCallback<ApiResultAlbumList> {

		private AlbumHotSet hotSet = AlbumHotSet.this;

		private IAlbumCallback callback;
		private int category;

		ApiCallback(int category, IAlbumCallback callback) {
			this.category = category;
			this.callback = callback;
		}
		
		@Override
		public void onSuccess(ApiResultAlbumList apiResult) {
			
			if(apiResult != null){
				
				hotSet.mItemsCount = apiResult.total;
	        	
				// docs arrives as a string; "35" sets the search count to 35, while null or empty
				// falls back to total. Text that is not a number makes Integer.valueOf throw
				// before the callback is reached.
				if(apiResult.docs != null && !apiResult.docs.equals("")){
					hotSet.mItemsSearchCount = Integer.valueOf(apiResult.docs);
				} else {
					hotSet.mItemsSearchCount = apiResult.total;
				}
	        	
				// The counts are already updated here, even when data is null and a failure is
				// reported.
				if (null != apiResult.data) {
					callback.onSuccess(category, apiResult.getAlbumList());
				} else {
					callback.onFailure(category, new ApiException("data is null!"));
				}
			} else {
				callback.onFailure(category, new ApiException("data is null!"));
			}
		}

		@Override
		public void onException(ApiException apiException) {
			//No data in the list | data:[]
			if ("E000012".equals(apiException.getCode())) {
		    	callback.onSuccess(category, new ArrayList<>());
			} else {   
		    	callback.onFailure(category, apiException);
			}
		}
	}
}
