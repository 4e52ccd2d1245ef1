/*
 * Loads a user's movie page from the recommend service and hands the albums back through
 * IAlbumSetCallback as a map from tag id to album list. With no theme ids, the recommend call
 * fills the shared tagList and the tracking fields area, bucket and eventId. With theme ids, the
 * albums are grouped using the tags that an earlier recommend call left in tagList, so that call
 * must come first for the groups to be filled. Both paths report failure with code 0. Init counts
 * kept in SetTool, keyed by qyid or uid, decide a request argument when initCounting is on.
 */
package com.velreren.albumprovider.logic.set;

import com.velreren.albumprovider.base.IAlbumCallback;
import com.velreren.albumprovider.base.IAlbumSet;
import com.velreren.albumprovider.base.IAlbumSetCallback;
import com.velreren.albumprovider.base.IChannelLabelsCallback;
import com.velreren.albumprovider.logic.type.MyMoviePageType;
import com.velreren.albumprovider.model.QLayoutKind;
import com.velreren.albumprovider.model.Tag;
import com.velreren.tvapi.tv2.model.Album;
import com.velreren.tvapi.vrs.IVrsCallback;
import com.velreren.tvapi.vrs.VrsHelper;
import com.velreren.tvapi.vrs.model.Entity;
import com.velreren.tvapi.vrs.model.Theme;
import com.velreren.tvapi.vrs.result.ApiResultChannelPlayList;
import com.velreren.tvapi.vrs.result.ApiResultRecommendListQipu;
import com.velreren.video.api.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MyMovieSet implements IAlbumSet {

	// for 我的影视
	private MyMoviePageType moviePageType = MyMoviePageType.common;

	/**
	 * Set to the requested pageSize on a successful tag load rather than counted from the results;
	 * getSearchCount returns the same value.
	 */
	int albumCount;// 专辑数量

	// 状态标志，为true时推荐结果为单页专辑列表（videos），不含标签
	boolean setPage = false;

	private String setId = "";

	/**
	 * Cleared and refilled only by the recommend path when the result type is 2;
	 * ThemeInfosCallback reads it to match theme ids to album ids.
	 */
	List<Tag> tagList = new ArrayList<Tag>();// 标签列表

	/**
	 * Filled from the recommend result's attribute and later copied onto each album returned by
	 * the theme-ids path.
	 */
	String area = "";
	String bucket = "";
	String eventId = "";
	
	/**
	 * When true, the last recommendThemes argument comes from SetTool init counts instead of
	 * moviePageType, and setInitCount takes effect.
	 */
	private boolean initCounting = false;

	public MyMovieSet(String setId) {
		this.setId = setId;
	}

	public MyMovieSet(String setId, boolean initCounting) {
		this.setId = setId;

		this.initCounting = initCounting;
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
	public QLayoutKind getLayoutKind() {

		// The layout is derived from setId alone.
		return SetTool.setLayoutKind(setId);
	}

	@Override
	public boolean isAggregation() {
		return false;
	}

	@Override
	public List<Tag> getTagList() {
		return tagList;
	}

	@Override
	public void loadDataAsync(int pageNo, int pageSize, IAlbumCallback cb) {

	}

	@Override
	public IAlbumSet getSearchAlbumSet(Tag tag) {

		return null;
	}

	@Override
	public int getSearchCount() {

		return albumCount;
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
	public void loadDataAsync(int page, int pageSize,
			IVrsCallback<ApiResultChannelPlayList> callback) {

	}

	@Override
	public void loadDataAsync(IChannelLabelsCallback callback, Tag customTag) {

	}

	public boolean isSetPage() {
		return setPage;
	}

	public void setInitFlagForAnonymous(boolean init) {
		// The flag is stored through SetTool, not on this instance; loadDataAsync reads it when
		// qyid is empty.
		SetTool.setInitFlagForAnonymous(init);
	}

	public void setMyMoviePage(MyMoviePageType pageType) {
		// Only used as the request argument when initCounting is false.
		this.moviePageType = pageType;
	}

	/**
	 * 调用VRS接口获取用户影视页面数据
	 * 
	 * @param qyid
	 * @param uid
	 * @param themeIds
	 * @param pageSize
	 * @param themeNums
	 * @param callback
	 */
	public void loadDataAsync(final String qyid, String uid,
			String themeIds, final int pageSize, final String themeNums,
			final IAlbumSetCallback callback) {

		// Checked before any request, so a missing callback fails at once instead of losing the
		// async result.
		if (callback == null) {
			throw new NullPointerException(
					"A callback is needed for AlbumProvider");
		}

		// A null or empty themeIds selects the recommend service; anything else selects the
		// per-theme lookup.
		if (themeIds == null || themeIds.equals("")) { // 从推荐服务器获取列表数据和标签

			// With initCounting and a non-empty qyid, the argument is "0" once that qyid's count
			// is at least 2, otherwise "". Without a qyid it is "0" if the anonymous flag is set,
			// else "0" once uid's count is at least 2, else "1". Example: no qyid, not anonymous,
			// uid count 1 gives "1".
			VrsHelper.recommendThemes.call(new RecommendThemesCallback(this, callback, pageSize),
					qyid, uid, String.valueOf(pageSize),
					initCounting ?(qyid != null && !qyid.equals("") ? 
							(SetTool.getInitCount(qyid) >= 2 ? "0" : "")
									: (SetTool.isInitForAnonymous() ? "0" : (SetTool.getInitCount(uid) >= 2 ? "0" : "1")))
								: moviePageType.getValue());
		} else { // 按标签ID获取专辑列表
				
			// The service receives themeIds, but the callback splits themeNums to decide which
			// keys appear in the result map.
			VrsHelper.multiRecommendThemeInfos.call(new ThemeInfosCallback(this, callback, pageSize, themeNums),
					themeIds);
		}

	}
	/**
	 * initCounting为true时，累加qyid（qyid为空时用uid）的初始化计数
	 * @param qyid
	 * @param uid
	 */
	public void setInitCount(String qyid,String uid){
		// The count is a read-then-write through SetTool with no locking. Example: a count of 1
		// becomes 2, after which loadDataAsync sends "0".
		if(initCounting){
			if(qyid != null && !qyid.equals("")){
				SetTool.setInitCount(qyid, SetTool.getInitCount(qyid)+1);
			}else{
				SetTool.setInitCount(uid, SetTool.getInitCount(uid)+1);
			}
		}
	}

	/**
	 * for recommendThemes
	 */
	private static class RecommendThemesCallback implements IVrsCallback<ApiResultRecommendListQipu> {
		private IAlbumSetCallback callback;
		/**
		 * Holds the pageSize passed to loadDataAsync.
		 */
		private int page;
		// Constructors
		RecommendThemesCallback(MyMovieSet movieSet, IAlbumSetCallback _callback, int _page) {
			this.movieSet = movieSet;
			this.callback = _callback;
			this.page = _page;
		}

		private MyMovieSet movieSet;

		@Override
		public void onException(ApiException exception) {
			this.callback.onFailure(0, exception);
		}

		@Override
		public void onSuccess(ApiResultRecommendListQipu result) {

			if (result != null) {
				// 标记用户推荐服务的统计数据
				if (result.attribute != null) {
					// Stored on the shared set so that later theme-id loads can stamp albums with
					// them.
					movieSet.area = result.attribute.area;
					movieSet.bucket = result.attribute.bucket;
					movieSet.eventId = result.attribute.eventId;
				}
				// 获得页面类型
				// 1-专辑列表填充在videos节点
				// 2-标签列表填充在themes节点，专辑填充在videos节点
				if (result.to == 1) { // 单页，专辑内容填充在videos对象里
					// Type 1 means a flat album list with no tags.
					movieSet.setPage = true;

					if (result.videos != null && result.videos.size() > 0) {
						// 实例化LinkedHashMap
						Map<String, List<Album>> tagAlbumMap = new LinkedHashMap<String, List<Album>>();

						// 获取专辑Map
						Map<String, Album> entityMap = result.getALbumMap();

						// Albums keep the iteration order of the map returned by getALbumMap.
						List<Album> albumList = new ArrayList<Album>();

						Iterator<String> iterator = entityMap.keySet().iterator();
						while (iterator.hasNext()) {
							albumList.add(entityMap.get(iterator.next()));
						}

						// The whole list goes under the single fixed key "-112".
						tagAlbumMap.put("-112", albumList);

						this.callback.onSuccess(0, tagAlbumMap);
					} else {
						this.callback.onFailure(0, new ApiException("data is null!"));
					}
				} else if (result.to == 2) { // 标签专辑，即用户影视标签页
					movieSet.setPage = false;

					if (result.themes != null && result.themes.size() > 0) {
						// 标签列表是推荐接口和服信接口都使用的，要清空后再添加
						movieSet.tagList.clear();
						// Set only when the themes are non-empty; tagList is left untouched
						// otherwise.
						this.movieSet.albumCount = page;
						Iterator<Theme> themeIterator = result.themes.iterator();

						Theme theme;
						while (themeIterator.hasNext()) {
							theme = themeIterator.next();
							// Every tag gets the fixed third argument "-113".
							Tag tag = new Tag(theme.id, theme.name, "-113");
							tag.setSource(String.valueOf(theme.source));

							// 填入标签推荐原因
							if (theme.reason != null && theme.reason.size() > 0) {
								// At most the first three reasons are passed on; any further ones
								// are dropped.
								int reason_len = theme.reason.size();

								if (reason_len == 1) {
									tag.setReason(theme.type, theme.reason.get(0).name);
								} else if (reason_len == 2) {
									tag.setReason(theme.type, theme.reason.get(0).name, theme.reason.get(1).name);
								} else if (reason_len >= 3) {
									tag.setReason(theme.type, theme.reason.get(0).name, theme.reason.get(1).name, theme.reason.get(2).name);
								}
							}

							// Entity ids and sources are joined with a trailing comma that is
							// trimmed below.
							String ids = "";
							String sources = "";

							if (theme.entities != null && theme.entities.size() > 0) {
								Iterator<Entity> entityIterator = theme.entities.iterator();
								Entity entity;
								while (entityIterator.hasNext()) {
									entity = entityIterator.next();
									ids += entity.id + ",";
									sources += entity.source + ",";
									tag.addAlbumInfo(entity.id, entity);
								}
							}

							if (ids.length() > 0) {
								// For entities A and B, this yields "A,B" and the matching
								// sources.
								tag.setAlbumIds(ids.substring(0, ids.length() - 1));
								tag.setESources(sources.substring(0, sources.length() - 1));
							}

							movieSet.tagList.add(tag);
						}
					}

					// If themes is null while videos exist, the loop below runs over an empty list
					// and an empty map is delivered as success.
					if (result.videos != null && result.videos.size() > 0) {
						Map<String, Album> entityMap = result.getALbumMap();
						// 实例化LinkedHashMap
						Map<String, List<Album>> tagAlbumMap = new LinkedHashMap<String, List<Album>>();

						// 根据ID分配专辑到相应标签中
						Entity ent;
						// Every theme gets an entry, with an empty list if none of its entities is
						// found among the videos; LinkedHashMap keeps the theme order.
						for (Theme thm : result.themes != null ? result.themes : new ArrayList<Theme>()) {
							List<Album> albumList = new ArrayList<Album>();

							for (int k = 0; thm.entities != null && k < thm.entities.size(); k++) {
								ent = thm.entities.get(k);

								// A linear scan of all album ids for each entity, which gives the
								// same match as a direct map lookup.
								Iterator<String> iterator = entityMap.keySet().iterator();
								while (iterator.hasNext()) {
									String albumId = iterator.next();
									if (ent.id.equals(albumId)) {
										Album entity = entityMap.get(albumId);

										//附上iscore
										entity.score = ent.iscore;
										albumList.add(entity);
									}
								}
							}

							// A duplicate theme id replaces the earlier entry.
							tagAlbumMap.put(thm.id, albumList);
						}

						this.callback.onSuccess(0, tagAlbumMap);
					}else{
						this.callback.onFailure(0, new ApiException("data is null!"));
					}
				} else {
					// Any result type other than 1 or 2 is reported as a failure.
					this.callback.onFailure(0, new ApiException("data is null!"));
				}
			} else {
				this.callback.onFailure(0, new ApiException("data is null!"));
			}
		}
	}

	/**
	 * for multiRecommendThemeInfos
	 */
	private static class ThemeInfosCallback implements IVrsCallback<ApiResultRecommendListQipu> {
		private IAlbumSetCallback callback;
		private int page;
		private String themeIds;
		// Constructors
		ThemeInfosCallback(MyMovieSet movieSet, IAlbumSetCallback _callback, int _page, String _themeIds) {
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
			// A null album list fails the call even if the result itself is present.
			if (result != null && result.getAlbumList() != null) {
				// As in the recommend path, this records pageSize, not the number of albums found.
				this.movieSet.albumCount = page;

				// 实例化HashMap
				Map<String, List<Album>> tagAlbumMap = new HashMap<String, List<Album>>();

				// 获取专辑列表
				List<Album> albumList = result.getAlbumList();

				// 根据themeIds拆分为标签
				String[] themeIdsArray = this.themeIds.split(",");
				// Each id from the split gets a key, even when no tag or album matches, so callers
				// see empty lists rather than missing keys.
				for (String themeId : themeIdsArray) {
					List<Album> albums = new ArrayList<Album>();

					// Depends on tagList from an earlier recommend load; when tagList is empty,
					// every list stays empty.
					for (Tag t : movieSet.tagList) {
						if (t.getID().equals(themeId)) {
							for (Album a : albumList) {
								// Matches a whole id within the joined id string, so "12" does not
								// match "123,45".
								if (("," + t.getAlbumIds() + ",").contains("," + a.tvQid + ",")) {
									// These fields are written onto the album objects themselves,
									// so an album matched by two themes is one shared object
									// carrying the same values.
									a.area = movieSet.area;
									a.bkt = movieSet.bucket;
									a.eventId = movieSet.eventId;

									albums.add(a);
								}
							}
						}
					}

					// HashMap does not keep the themeNums order, unlike the LinkedHashMap in the
					// recommend path.
					tagAlbumMap.put(themeId, albums);
				}

				this.callback.onSuccess(0, tagAlbumMap);
			} else {
				this.callback.onFailure(0, new ApiException("data is null!"));
			}
		}
	}
}
