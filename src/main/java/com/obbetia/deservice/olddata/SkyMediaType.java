package com.obbetia.deservice.olddata;

/** Kind of a pushed media item; the name travels as "mediaType" (new frame) or "type" (old). */
public enum SkyMediaType {
	MEDIA_VIDEO,
	MEDIA_AUDIO,
	MEDIA_PICTURE,
	MEDIA_LIVE,
	MEDIA_PHONE_RENDER_VIDEO,
	MEDIA_PHONE_RENDER_AUDIO,
	MEDIA_DLNA_RENDER_PICTURE
}
