package com.obbetia.skyclientcenter.video.player.model;

/**
 * Where a playlist's media comes from. It is stored into a Bundle as a Serializable by
 * MediaPlaylist.saveState.
 */
public enum SkyDSPMediaType {
	/**
	 * 直播媒体
	 */
	ONLINE_CHANNEL,
	/**
	 * 点播媒体
	 */
	ONLINE_PROGRAM,
	/**
	 * 互联网视频
	 */
	INTERNET,
	/**
	 * 本地视频
	 */
	LOCAL
}
