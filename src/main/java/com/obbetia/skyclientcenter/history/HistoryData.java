/*
 * A plain holder whose public fields can be set directly or through the accessors. The accessors
 * cover only id, url, title, date, currentTime and source. uId, longTime, index and isLocal are
 * reached only as fields. Nothing is checked, so any string may be null.
 */
package com.obbetia.skyclientcenter.history;

/** One entry of the viewing history (HistoryDataCreator parcels it field by field). */
public class HistoryData {
	public long id;
	public String uId;
	public String url;
	public String title;
	public String date;
	public int currentTime;
	public int longTime;
	public int index;
	public String source;
	public boolean isLocal;

	public long getId() { return id; }
	public void setId(long id) { this.id = id; }
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getDate() { return date; }
	public void setDate(String date) { this.date = date; }
	public int getCurrentTime() { return currentTime; }
	public void setCurrentTime(int currentTime) { this.currentTime = currentTime; }
	public String getSource() { return source; }
	public void setSource(String source) { this.source = source; }
}
