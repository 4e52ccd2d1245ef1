/*
 * Holds up to three quality variants of a video URL (LD, SD, HD), each paired with a stream
 * format. Every URL setter also works out the format from the URL text, so a format set earlier is
 * replaced when the URL is set afterwards. hasLd, hasSd and hasHd report whether a URL is present.
 * equals compares only the three URLs, not the formats or the extra info.
 */
package com.obbetia.skyclientcenter.video.player.model;

public class VideoUrlSet {
	/**
	 * LD标清的URL
	 */
	private String ldUrl = null;
	/**
	 * SD标清的URL
	 */
	private String sdUrl = null;
	/**
	 * HD高清的URL
	 */
	private String hdUrl = null;
	/**
	 * LD标清的视频流格式
	 */
	private String ldFormat = null;
	/**
	 * SD标清的视频流格式
	 */
	private String sdFormat = null;
	/**
	 * HD高清的视频流格式
	 */
	private String hdFormat = null;
	/**
	 * 额外信息
	 */
	private String extraInfo = null;

	public String getLdUrl() {
		return ldUrl;
	}

	public void setLdUrl(String ldUrl) {
		this.ldUrl = ldUrl;
		setLdFormat(detectFormat(ldUrl));
	}

	public void setLdFormat(String ldFormat) {
		this.ldFormat = ldFormat;
	}

	public String getSdUrl() {
		return sdUrl;
	}

	public void setSdUrl(String sdUrl) {
		this.sdUrl = sdUrl;
		setSdFormat(detectFormat(sdUrl));
	}

	public void setSdFormat(String sdFormat) {
		this.sdFormat = sdFormat;
	}

	public String getHdUrl() {
		return hdUrl;
	}

	public void setHdUrl(String hdUrl) {
		this.hdUrl = hdUrl;
		setHdFormat(detectFormat(hdUrl));
	}

	public void setHdFormat(String hdFormat) {
		this.hdFormat = hdFormat;
	}

	public void setExtraInfo(String msg) {
		this.extraInfo = msg;
	}

	public boolean hasLd() {
		// Presence means non-null only, so an empty string still counts as a present URL.
		return ldUrl != null;
	}

	public boolean hasSd() {
		return sdUrl != null;
	}

	public boolean hasHd() {
		return hdUrl != null;
	}

	/**
	 * m3u8 is checked first, so "clip.mp4?type=m3u8" gives m3u8. Anything without either marker is
	 * treated as mp4. The URL must be non-null, because contains is called on it.
	 */
	private String detectFormat(String url) {
		String videoStreamFormat = "";
		// 判断视频流的格式
		if (url.contains("m3u8")) {
			videoStreamFormat = "m3u8";
		} else if (url.contains("mp4")) {
			videoStreamFormat = "mp4";
		} else {
			// 不能准确判断时，则默认为MP4视频流
			videoStreamFormat = "mp4";
		}
		return videoStreamFormat;
	}

	@Override
	protected Object clone() {
		// Builds a new instance and copies the fields one by one instead of calling super.clone.
		VideoUrlSet set=new VideoUrlSet();
		set.ldUrl=this.ldUrl;
		set.ldFormat=this.ldFormat;

		set.sdUrl=this.sdUrl;
		set.sdFormat=this.sdFormat;

		set.hdUrl=this.hdUrl;
		set.hdFormat=this.hdFormat;
		set.extraInfo=this.extraInfo;
		return set;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof VideoUrlSet)) {
			return false;
		}
		VideoUrlSet other=(VideoUrlSet) o;
		return sameUrl(this.ldUrl,other.ldUrl)&&
				sameUrl(this.sdUrl,other.sdUrl)&&
				sameUrl(this.hdUrl,other.hdUrl);
	}

	private static boolean sameUrl(String a, String b) {
		return a==null ? b==null : a.equals(b);
	}

	@Override
	public String toString() {
		String info="";
		if (hasLd()) {
			info+="LD("+ldFormat+"): "+ldUrl+"\n";
		}
		if (hasSd()) {
			info+="SD("+sdFormat+"): "+sdUrl+"\n";
		}
		if (hasHd()) {
			info+="HD("+hdFormat+"): "+hdUrl+"\n";
		}
		// Trimming removes the last newline. When no URL is set, the text is empty and the
		// placeholder message is returned instead.
		info=info.trim();
		if (info==null||info.trim().length()==0) {
			info="No URL is existed!";
		}
		return info;
	}
}
