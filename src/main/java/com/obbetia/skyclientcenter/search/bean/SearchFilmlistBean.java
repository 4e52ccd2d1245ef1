package com.obbetia.skyclientcenter.search.bean;

/** One film of a search result list. */
public class SearchFilmlistBean {
	private String title;
	private String thumbUrl;
	private String detail;

	public String getTitle() { return title; }
	public String getThumbUrl() { return thumbUrl; }
	public String getDetail() { return detail; }
}
