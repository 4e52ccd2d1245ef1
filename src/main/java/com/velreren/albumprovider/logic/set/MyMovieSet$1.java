package com.velreren.albumprovider.logic.set;

import com.velreren.albumprovider.base.IAlbumSetCallback;
import com.velreren.albumprovider.model.Tag;
import com.velreren.tvapi.tv2.model.Album;
import com.velreren.tvapi.vrs.IVrsCallback;
import com.velreren.tvapi.vrs.model.Entity;
import com.velreren.tvapi.vrs.model.Theme;
import com.velreren.tvapi.vrs.result.ApiResultRecommendListQipu;
import com.velreren.video.api.ApiException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * for recommendThemes
 */
class MyMovieSet$1 implements IVrsCallback<ApiResultRecommendListQipu> {
	/**
	 * Handles the recommendThemes result. Successes and failures are both reported with code 0.
	 */
	private IAlbumSetCallback callback;
	private int page;
	// Constructors
	MyMovieSet$1(MyMovieSet movieSet, IAlbumSetCallback _callback, int _page) {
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
				movieSet.area = result.attribute.area;
				movieSet.bucket = result.attribute.bucket;
				movieSet.eventId = result.attribute.eventId;
			}
			// 获得页面类型
			// 1-专辑列表填充在videos节点
			// 2-标签列表填充在themes节点，专辑填充在videos节点
			if (result.to == 1) { // 单页，专辑内容填充在videos对象里
				movieSet.setPage = true;
				
				if (result.videos != null && result.videos.size() > 0) {
					// 实例化LinkedHashMap
					Map<String, List<Album>> tagAlbumMap = new LinkedHashMap<String, List<Album>>();
					
					// 获取专辑Map
					Map<String, Album> entityMap = result.getALbumMap();
					
					List<Album> albumList = new ArrayList<Album>();
					
					Iterator<String> iterator = entityMap.keySet().iterator();
					while (iterator.hasNext()) {
						albumList.add(entityMap.get(iterator.next()));
					}
					
					// A single-page result is delivered as one list under the fixed key "-112", in
					// getALbumMap's iteration order.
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
					// Takes the requested page size, not the number of themes.
					this.movieSet.albumCount = page;
					Iterator<Theme> themeIterator = result.themes.iterator();
					
					Theme theme;
					while (themeIterator.hasNext()) {
						theme = themeIterator.next();
						Tag tag = new Tag(theme.id, theme.name, "-113");
						tag.setSource(String.valueOf(theme.source));
						
						// 填入标签推荐原因
						if (theme.reason != null && theme.reason.size() > 0) {
							int reason_len = theme.reason.size();
							
							// At most the first three reasons are used, so five reasons still give
							// three.
							if (reason_len == 1) {
								tag.setReason(theme.type, theme.reason.get(0).name);
							} else if (reason_len == 2) {
								tag.setReason(theme.type, theme.reason.get(0).name, theme.reason.get(1).name);
							} else if (reason_len >= 3) {
								tag.setReason(theme.type, theme.reason.get(0).name, theme.reason.get(1).name, theme.reason.get(2).name);
							}
						}
						
						String ids = "";
						String sources = "";
						
						if (theme.entities != null && theme.entities.size() > 0) {
							Iterator<Entity> entityIterator = theme.entities.iterator();
							Entity entity;
							while (entityIterator.hasNext()) {
								entity = entityIterator.next();
								// Builds comma-joined lists whose trailing comma is cut below.
								// Entities "a" and "b" give "a,b".
								ids += entity.id + ",";
								sources += entity.source + ",";
								tag.addAlbumInfo(entity.id, entity);
							}
						}
						
						// Tags without entities never get album ids or sources set.
						if (ids.length() > 0) {
							tag.setAlbumIds(ids.substring(0, ids.length() - 1));
							tag.setESources(sources.substring(0, sources.length() - 1));
						}
						
						movieSet.tagList.add(tag);
					}
				}
				
				// In tag mode, missing videos report failure even when tagList was just refilled.
				if (result.videos != null && result.videos.size() > 0) {
					Map<String, Album> entityMap = result.getALbumMap();
					// 实例化LinkedHashMap
					Map<String, List<Album>> tagAlbumMap = new LinkedHashMap<String, List<Album>>();
					
					// 根据ID分配专辑到相应标签中
					Entity ent;
					// One entry per theme id, in theme order, with albums in entity order. Entity
					// ids absent from videos are skipped. The same Album object can sit under
					// several themes, so its score ends up as the last theme's iscore.
					for (Theme thm : result.themes != null ? result.themes : new ArrayList<Theme>()) {
						List<Album> albumList = new ArrayList<Album>();
						
						for (int k = 0; thm.entities != null && k < thm.entities.size(); k++) {
							ent = thm.entities.get(k);
							
							Iterator<String> iterator = entityMap.keySet().iterator();
							while (iterator.hasNext()) {
								String tklength = iterator.next();
								if (ent.id.equals(tklength)) {
									Album entity = entityMap.get(tklength);
									
									//附上iscore
									entity.score = ent.iscore;
									albumList.add(entity);
								}
							}
						}
						
						tagAlbumMap.put(thm.id, albumList);
					}
					
					this.callback.onSuccess(0, tagAlbumMap);
				}else{
					this.callback.onFailure(0, new ApiException("data is null!"));
				}
			} else {
				this.callback.onFailure(0, new ApiException("data is null!"));
			}
		} else {
			this.callback.onFailure(0, new ApiException("data is null!"));
		}
	}
}
