package com.velreren.albumprovider.logic.set;

import com.velreren.albumprovider.base.IAlbumSetCallback;
import com.velreren.albumprovider.model.Tag;
import com.velreren.tvapi.tv2.model.Album;
import com.velreren.tvapi.vrs.IVrsCallback;
import com.velreren.tvapi.vrs.result.ApiResultRecommendListQipu;
import com.velreren.video.api.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * for multiRecommendThemeInfos
 */
class MyMovieSet$2 implements IVrsCallback<ApiResultRecommendListQipu> {
	private IAlbumSetCallback callback;
	private int page;
	private String themeIds;
	// Constructors
	MyMovieSet$2(MyMovieSet movieSet, IAlbumSetCallback _callback, int _page, String _themeIds) {
		this.movieSet = movieSet;
		this.callback = _callback;
		this.page = _page;
		this.themeIds = _themeIds;
	}
	
	private MyMovieSet movieSet;
	
	@Override
	public void onException(ApiException exception) {
		this.callback.onFailure(0, exception);
	}
	
	@Override
	public void onSuccess(ApiResultRecommendListQipu result) {
		// Requires an album list. albumCount again becomes the requested page size.
		if (result != null && result.getAlbumList() != null) {
			this.movieSet.albumCount = page;
			
			// 实例化HashMap
			Map<String, List<Album>> tagAlbumMap = new HashMap<String, List<Album>>();
			
			// 获取专辑列表
			List<Album> albumList = result.getAlbumList();
			
			// 根据themeIds拆分为标签
			String[] themeIdsArray = this.themeIds.split(",");
			// Every comma-separated id gets an entry, with an empty list when no tag matches.
			// HashMap does not keep this order.
			for (String idArray : themeIdsArray) {
				List<Album> albums = new ArrayList<Album>();
				
				for (Tag t : movieSet.tagList) {
					if (t.getID().equals(idArray)) {
						for (Album a : albumList) {
							// Matches a whole id within the joined id string, so "12" does not
							// match "123,45".
							if (("," + t.getAlbumIds() + ",").contains("," + a.tvQid + ",")) {
								// Stamps the stats from the latest recommend call onto each album.
								a.area = movieSet.area;
								a.bkt = movieSet.bucket;
								a.eventId = movieSet.eventId;
								
								albums.add(a);
							}
						}
					}
				}
				
				tagAlbumMap.put(idArray, albums);
			}
			
			this.callback.onSuccess(0, tagAlbumMap);
		} else {
			this.callback.onFailure(0, new ApiException("data is null!"));
		}
	}
}
