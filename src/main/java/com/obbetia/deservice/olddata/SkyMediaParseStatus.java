package com.obbetia.deservice.olddata;

/** Whether the receiver must still resolve a pushed url; sent as the ordinal. */
public enum SkyMediaParseStatus {
	MEDIA_URL_UNPARSE,
	MEDIA_URL_PARSED
}
