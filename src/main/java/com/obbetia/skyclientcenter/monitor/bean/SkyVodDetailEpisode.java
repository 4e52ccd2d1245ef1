package com.obbetia.skyclientcenter.monitor.bean;

/** One episode of the resource playing on the TV, as the episode list shows it. */
public class SkyVodDetailEpisode {
	private String videoName;
	private String episodeEpisodeUrl;
	private int episodeIndex;
	private boolean select;

	public String getVideoName() { return videoName; }
	public String getEpisodeEpisodeUrl() { return episodeEpisodeUrl; }
	public void setEpisodeEpisodeUrl(String url) { this.episodeEpisodeUrl = url; }
	public int getEpisodeIndex() { return episodeIndex; }
	public void setEpisodeIndex(int index) { this.episodeIndex = index; }
	public boolean isSelect() { return select; }
	public void setSelect(boolean select) { this.select = select; }
}
