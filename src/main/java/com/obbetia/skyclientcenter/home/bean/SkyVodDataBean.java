package com.obbetia.skyclientcenter.home.bean;

/** One film of a VOD channel page, as the list API returns it. */
public class SkyVodDataBean {
	private String videoName;
	private String posterUrl;
	private String episodeEpisodeUrl;

	public String getVideoName() { return videoName; }
	public String getPosterUrl() { return posterUrl; }
	public String getEpisodeEpisodeUrl() { return episodeEpisodeUrl; }
}
