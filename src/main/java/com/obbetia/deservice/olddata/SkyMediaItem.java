package com.obbetia.deservice.olddata;

/** A media item pushed on the old frame (SKY_COMMAND_CALL_PLAYER); toString is its SkyData text. */
public class SkyMediaItem {
	public SkyMediaType type;
	public String name;
	public String extra;
	public String preUrl;
	public String url;
	public String subType;
	public SkyMediaParseStatus parseStatus;

	@Override
	public String toString() {
		SkyData d = new SkyData();
		d.add("type", String.valueOf(type));
		d.add("name", name);
		d.add("extra", extra);
		d.add("preUrl", preUrl);
		d.add("url", url);
		if (subType != null) {
			d.add("subType", subType);
		}
		d.add("parseStatus", String.valueOf(parseStatus == null ? 0 : parseStatus.ordinal()));
		return d.toString();
	}
}
