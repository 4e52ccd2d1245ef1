package com.obbetia.webSDK.webservice.member;

import com.obbetia.webSDK.webservice.base.BaseModel;

/** A record of the platform's member API, read from its JSON by field name. */
public class HistoryContent extends BaseModel {
	public String create_time;
	public String history_url;

}
