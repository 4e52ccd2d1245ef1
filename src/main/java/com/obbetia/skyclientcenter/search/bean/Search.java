/*
 * Groups plain data holders for search-related server responses. Each response wrapper has result
 * and message strings and a data list of items, such as hot recommendations, hot searches and
 * keyword matches with their source sites. Fields are public and carry no logic, and
 * SearchMedia.Type has no constants.
 */
package com.obbetia.skyclientcenter.search.bean;

import java.util.List;

public class Search {
	/**
	 * 
	 * @Description: 多媒体搜索
	 * 
	 */
	public static class SearchMedia {
		public enum Type {
			;
		}
	}

	/**
	 * 
	 * @Description: 获取热搜推荐
	 * 
	 */
	public static class GetHotRecommendData {
		public String coverImgSize;
		public int videoId;
		public String videoName;
		public String sourceUrl;// 播放地址
		public String score;
		public int categoryId;
		public String categoryName;
		public String coverImgUrl;// 海报
		public String sourceType;
		public String posterUrl;
		public String videoType;
		public String openType;

		@Override
		public String toString() {
			return String
					.format("videoId:%s,videoName:%s,sourceUrl:%s,categoryId:%s,categoryName:%s,coverImgUrl:%s",
							videoId, videoName, sourceUrl, categoryId,
							categoryName, coverImgUrl);
		}
	}

	public static class GetHotRecommend {
		public String result;
		public String message;
		public List<GetHotRecommendData> data;
	}

	public static class GetHotSearchData {
		public int videoId;
		public String videoName;
		/**
		 * categoryId is a String here but an int in the other data classes.
		 */
		public String categoryId;
		public String categoryName;
		public String playUrl;
		public String posterUrl;// 海报
	}

	public static class GetHotSearch {
		public String result;
		public String message;
		public List<GetHotSearchData> data;
	}

	public static class GetKeyWord {
		public String result;
		public String message;
		public List<GetKeyWordData> data;

	}

	public static class GetKeyWordData {
		public int videoId;
		public String videoName;
		public String posterUrl;
		public int totalEpisodes;
		public int categoryId;
		public String categoryName;
		public String actors;
		public String score;
		/**
		 * One entry per site that offers the title, with the site's name, image and first URL.
		 */
		public List<GetKeyWordFrom> fromList;

	}

	public static class GetKeyWordFrom {
		public String fromSite;
		public String firstUrl;
		public String fromName;
		public String fromImageUrl;
	}

}
