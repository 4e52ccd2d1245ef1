package com.obbetia.skyclientcenter.base.data;

import com.obbetia.deservice.newdata.SRTDEData;

/** A status the device reports (play data, connect info, push status), read by key. */
public class SRTUIData extends SRTDEData {
	public SRTUIData(String data) {
		super(data);
	}
}
