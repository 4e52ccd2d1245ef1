package com.velreren.albumprovider.logic.set;

import com.velreren.albumprovider.base.IAlbumCallback;
import com.velreren.albumprovider.base.IAlbumSet;
import com.velreren.albumprovider.base.IAlbumSetCallback;
import com.velreren.albumprovider.base.IChannelLabelsCallback;
import com.velreren.albumprovider.logic.type.MyMoviePageType;
import com.velreren.albumprovider.model.QLayoutKind;
import com.velreren.albumprovider.model.Tag;
import com.velreren.tvapi.vrs.IVrsCallback;
import com.velreren.tvapi.vrs.VrsHelper;
import com.velreren.tvapi.vrs.result.ApiResultChannelPlayList;

import java.util.ArrayList;
import java.util.List;

/**
 * Album set for the user's movie page. Most IAlbumSet methods return fixed values here. Data
 * arrives through the six-argument loadDataAsync, whose callbacks fill tagList, albumCount,
 * setPage and the stats fields.
 */
public class MyMovieSet implements IAlbumSet {

	// for 我的影视
	private MyMoviePageType moviePageType = MyMoviePageType.common;

	/**
	 * Callbacks set this to the requested page size, not to a counted number of albums.
	 */
	int albumCount;// 专辑数量

	// 状态标志，为true时推荐结果为单页专辑列表（videos），不含标签
	boolean setPage = false;

	private String setId = "";

	List<Tag> tagList = new ArrayList<Tag>();// 标签列表

	String area = "";
	String bucket = "";
	String eventId = "";
	
	/**
	 * When true, the last recommendThemes argument comes from the stored init counts instead of
	 * moviePageType.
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
		SetTool.setInitFlagForAnonymous(init);
	}

	public void setMyMoviePage(MyMoviePageType pageType) {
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

		// A null callback throws before any request is sent.
		if (callback == null) {
			throw new NullPointerException(
					"A callback is needed for AlbumProvider");
		}

		// Without themeIds, tags and albums come from the recommend call. With themeIds, albums
		// are grouped by the tags already in tagList.
		if (themeIds == null || themeIds.equals("")) { // 从推荐服务器获取列表数据和标签

			// With initCounting and a non-empty qyid, sends "0" once that qyid's count reaches 2,
			// else "". With an empty qyid, sends "0" if the anonymous flag is set, else "0" at a
			// uid count of 2 or more, else "1".
			VrsHelper.recommendThemes.call(new MyMovieSet$1(this, callback, pageSize),
					qyid, uid, String.valueOf(pageSize),
					initCounting ?(qyid != null && !qyid.equals("") ? 
							(SetTool.getInitCount(qyid) >= 2 ? "0" : "")
									: (SetTool.isInitForAnonymous() ? "0" : (SetTool.getInitCount(uid) >= 2 ? "0" : "1")))
								: moviePageType.getValue());
		} else { // 按标签ID获取专辑列表
				
			VrsHelper.multiRecommendThemeInfos.call(new MyMovieSet$2(this, callback, pageSize, themeNums),
					themeIds);
		}

	}
	/**
	 * initCounting为true时，累加qyid（qyid为空时用uid）的初始化计数
	 * @param qyid
	 * @param uid
	 */
	public void setInitCount(String qyid,String uid){
		// Uses the same key choice as loadDataAsync: qyid when non-empty, otherwise uid. Two calls
		// for one key switch later requests to "0".
		if(initCounting){
			if(qyid != null && !qyid.equals("")){
				SetTool.setInitCount(qyid, SetTool.getInitCount(qyid)+1);
			}else{
				SetTool.setInitCount(uid, SetTool.getInitCount(uid)+1);
			}
		}
	}

}
